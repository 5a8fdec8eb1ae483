/*
 * Click listener with an empty onClick, so a view using it takes clicks without any effect.
 */
package cn.nordevik.sdk.ui;

class LoginEmptyClickListener implements android.view.View.OnClickListener {
    final BaseForLoginActivity activity;

    LoginEmptyClickListener(BaseForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // 空实现
    }
}
