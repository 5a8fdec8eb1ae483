/*
 * A PopupWindow whose dismissal can be redirected. While interceptDismiss is set, every dismiss
 * call, including those from BasePopupWindow and its end listeners, only notifies the
 * PopupDismissCallback, and the window stays open.
 */
package cn.nordevik.sdk.dialog2;

import android.view.View;
import android.widget.PopupWindow;

public class CallbackPopupWindow extends PopupWindow {
    private PopupDismissCallback dismissCallback;
    private boolean interceptDismiss;

    public CallbackPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setInterceptDismiss(boolean interceptDismiss) {
        this.interceptDismiss = interceptDismiss;
    }

    public void setDismissCallback(PopupDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void dismiss() {
        // If dismissal is intercepted and no callback is set, dismiss does nothing at all.
        if(interceptDismiss){
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
        }else {
            super.dismiss();
        }

    }

    public interface PopupDismissCallback {
        public void onDismiss();
    }
}
