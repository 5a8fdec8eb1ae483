/*
 * Applies the same frame-by-frame motion as the float view version, but to the float button window
 * and its windowParams.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.ValueAnimator;

class BallMoveListenerB implements ValueAnimator.AnimatorUpdateListener {

    final FloatButton floatView;
    final int startX;

    BallMoveListenerB(FloatButton floatButton, int y) {
        this.floatView = floatButton;
        this.startX = y;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        floatView.windowParams.x =
                (int) (floatView.screenWidth / 2 - x);
        // 按水平移动比例向屏幕垂直中线靠拢
        int distance = floatView.screenHeight / 2 - startX;
        // With width 720, height 1280 and startX 200, a value of 180 gives x 180, ratio 0.5 and y
        // 200 + 220 = 420.
        float ratio = floatView.windowParams.x / (floatView.screenWidth / 2f);
        floatView.windowParams.y = startX + (int) (ratio * distance);
        // The params must be pushed to the window manager on every frame, because changing
        // windowParams alone does not move the window.
        floatView.windowManager.updateViewLayout(floatView, floatView.windowParams);
    }
}
