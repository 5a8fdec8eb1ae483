/*
 * Runnable that shows a short toast on the float button's activity saying the button will reappear
 * after restarting the app or logging in.
 */
package cn.nordevik.sdk.ui.floatview;

import android.widget.Toast;

class ShowRestartToast implements Runnable {
    final FloatButton floatView;

    ShowRestartToast(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void run() {
        Toast.makeText(floatView.activity,
                "重新开启应用或登陆将再次显示悬浮按钮",
                Toast.LENGTH_SHORT).show();
    }
}
