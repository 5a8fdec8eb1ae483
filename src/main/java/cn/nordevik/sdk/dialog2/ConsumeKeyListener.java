/*
 * Key listener installed by BasePopupWindow.setBackgroundEnabled(false); it reports every key
 * event on the popup root as handled, including back.
 */
package cn.nordevik.sdk.dialog2;

import android.view.KeyEvent;
import android.view.View;

class ConsumeKeyListener implements View.OnKeyListener
{
    final BasePopupWindow popup;

    ConsumeKeyListener(BasePopupWindow basepopupwindow)
    {
        popup = basepopupwindow;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        return true;
    }
}
