/*
 * Forwards the PopupWindow dismiss event to BasePopupWindow's DismissCallback, reading the popup's
 * current callback each time the window closes.
 */
package cn.nordevik.sdk.dialog2;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener
{
    final BasePopupWindow popup;

    DismissListener(BasePopupWindow basepopupwindow)
    {
        popup = basepopupwindow;
    }

    @Override
    public void onDismiss()
    {
        popup.dismissCallback.onDismiss();
    }
}
