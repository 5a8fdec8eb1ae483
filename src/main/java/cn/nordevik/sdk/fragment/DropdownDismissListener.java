/*
 * Turns the expand arrow back to its resting angle whenever the account dropdown closes, whatever
 * closed it.
 */
package cn.nordevik.sdk.fragment;

import android.widget.PopupWindow;

class DropdownDismissListener implements PopupWindow.OnDismissListener{

    final LoginFragment owner;
    DropdownDismissListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.expandIcon.setRotation(0.0F);
    }
}
