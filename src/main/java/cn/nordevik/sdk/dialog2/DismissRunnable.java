/*
 * Closes the popup's window when run; AnimationEndListener posts it so the close happens after the
 * animation callback has returned.
 */
package cn.nordevik.sdk.dialog2;

class DismissRunnable implements Runnable
{
    final AnimationEndListener listener;

    DismissRunnable(AnimationEndListener animationendlistener)
    {
        listener = animationendlistener;
    }

    @Override
    public void run()
    {
        listener.popup.popupWindow.dismiss();
    }
}
