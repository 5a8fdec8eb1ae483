/*
 * Finishes the host activity when the login notice dialog's action button is used.
 */
package cn.nordevik.sdk.fragment;

import cn.nordevik.sdk.dialog2.TipDialog;

class FirstButtonListener implements TipDialog.ActionListener{
    final LoginFragment owner;
    FirstButtonListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        this.owner.activity.finish();
    }
}
