/*
 * Finishes the host activity when the login notice dialog is closed, matching the action button's
 * behaviour.
 */
package cn.nordevik.sdk.fragment;

import cn.nordevik.sdk.dialog2.TipDialog;

class SecondButtonListener implements TipDialog.CloseListener{

    final LoginFragment owner;
    SecondButtonListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        this.owner.activity.finish();
    }
}
