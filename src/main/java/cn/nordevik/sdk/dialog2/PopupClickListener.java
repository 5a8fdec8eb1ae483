/*
 * Click handler on the popup's anchor view that calls BasePopupWindow.dismiss, so any dismiss
 * animation plays first.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final BasePopupWindow popup;

    PopupClickListener(BasePopupWindow basepopupwindow) {
        popup = basepopupwindow;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
