/*
 * Touch interceptor for BasePopupWindow's window: returning true consumes the event before the
 * popup handles it, and every other action passes through unchanged.
 */
package cn.nordevik.sdk.dialog2;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptor implements View.OnTouchListener
{
    final BasePopupWindow popup;

    TouchInterceptor(BasePopupWindow basepopupwindow)
    {
        popup = basepopupwindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // consumes scroll events only
        return motionevent.getAction() == 8;
    }
}
