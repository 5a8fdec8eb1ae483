/*
 * Moves the float view window on each animation frame, setting x from the animated value and
 * pulling y toward the screen's vertical middle in step.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.ValueAnimator;

class BallMoveListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatView layout;
    final int startX;

    BallMoveListener(FloatView layout, int y) {
        this.layout = layout;
        this.startX = y;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        layout.layoutParams.x =
                (int) (layout.screenWidth / 2 - x);
        // 按水平移动比例向屏幕垂直中线靠拢
        int distance = layout.screenHeight / 2 - startX;
        // With width 1080, height 1920 and startX 400, a value of 540 gives x 0, ratio 0 and y
        // 400, while a value of 0 gives x 540, ratio 1 and y 400 + 560 = 960.
        float ratio = layout.layoutParams.x / (layout.screenWidth / 2f);
        layout.layoutParams.y = startX + (int) (ratio * distance);
        layout.windowManager.updateViewLayout(layout, layout.layoutParams);
    }
}
