/*
 * Handler that turns FloatView3's message codes into UI changes on the thread that owns the Looper
 * it was created on. Message 2 comes from HideFloatTask and message 1 from ShowFloatTask. Both act
 * only when autoHideEnabled is set: 2 applies setStates(true, false) and refreshes the layout, and
 * 1 restores the badge alpha, the pressed icon and full window alpha. Message 4 removes the game
 * view and 5 dismisses the contact dialog.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Handler;
import android.os.Message;

class FloatViewHandler extends Handler {
    private FloatView3 owner;
    public FloatViewHandler(FloatView3 owner) {
        this.owner=owner;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            if (owner.autoHideEnabled) {
                owner.setStates(true, false);
                owner.refreshLayout();
            }
        } else if (msg.what == 1) {
            if (owner.autoHideEnabled) {
                owner.badgeView.setAlpha(0.7f);
                owner.iconView.setImageBitmap(owner.pressedIcon);
                owner.getRootViewlayoutParams().alpha = 1.0f;
                owner.updateView(owner, owner.getRootViewlayoutParams());
            }
        } else if (msg.what == 4) {
            owner.removeGameView();
        } else if (msg.what == 5) {
            owner.dismissContactDialog();
        }
        super.handleMessage(msg);
    }
}
