/*
 * Click handler that does nothing; installing it makes the popup's content view consume clicks.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;

class NoopClickListener implements View.OnClickListener
{
    final BasePopupWindow popup;

    NoopClickListener(BasePopupWindow basepopupwindow)
    {
        popup = basepopupwindow;
    }

    @Override
    public void onClick(View view)
    {
    }
}
