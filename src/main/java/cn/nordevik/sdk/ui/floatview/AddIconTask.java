/*
 * Adds a round close button to a FloatView2 after its bubble content has been laid out, then
 * resizes and moves the floating window so the button fits. It is posted from buildContent so that
 * it runs after layout and can read the content layout's real width and height. Clicking the
 * button removes the window.
 */
package cn.nordevik.sdk.ui.floatview;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class AddIconTask implements Runnable {
    final int iconSize;
    final FloatView2 floatView;

    AddIconTask(FloatView2 floatView, int iconSize) {
        this.floatView = floatView;
        this.iconSize = iconSize;
    }

    @Override
    public void run() {
        ImageView closeButton = new ImageView(this.floatView.activity);
        closeButton.setBackground(floatView.createButtonBackground());
        closeButton.setOnClickListener(new IconClickListener(this));
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // With alignRight false the button is pinned to the right edge; otherwise it keeps the
        // default left position.
        if (!floatView.alignRight) {
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        // A bottom margin of content height minus half the icon centres the button on a line one
        // content height above the parent's bottom.
        closeButtonParams.setMargins(0, 0, 0, floatView.contentLayout.getHeight() - (iconSize / 2));
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        floatView.addView(closeButton, closeButtonParams);
        // Example: with window height 300, content height 120 and icon 60, y grows by
        // 300-(120+30)=150 and the height becomes 180.
        floatView.windowParams.y = floatView.windowParams.y + (floatView.windowParams.height - (floatView.contentLayout.getHeight() + (iconSize / 2)));
        floatView.windowParams.height = floatView.contentLayout.getHeight() + iconSize;
        floatView.windowParams.width = floatView.contentLayout.getWidth();
        floatView.windowManager.updateViewLayout(floatView, floatView.windowParams);
    }
}
