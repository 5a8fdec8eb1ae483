/*
 * Opens the user center from the float button when its animation ends, choosing between a
 * server-supplied page and the default screen by how recently the hint animation started.
 */
package cn.nordevik.sdk.ui.floatview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import cn.nordevik.sdk.core.ServerConfig;
import cn.nordevik.sdk.ui.UserCenterActivity;

// 提示动画开始后 5 秒内点击且有待打开的页面时直接打开该页面，否则打开用户中心
class UserCenterAnimListener implements Animation.AnimationListener {

    final FloatButton floatView;

    UserCenterAnimListener(FloatButton floatButton) {
        this.floatView = floatButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = null;
        // unusedTime 0 means no hint animation has started, and FloatAnimatorListener sets it at
        // each start. A start at t with an end at t + 3000 passes this check; an end at t + 6000
        // does not.
        if (floatView.unusedTime != 0
                && System.currentTimeMillis() - floatView.unusedTime < 5000) {
            StringBuffer pathToOpen = ServerConfig
                    .getInstance()
                    .getPathBuffer(13);
            // An empty path falls through to the plain user center intent.
            if (!TextUtils.isEmpty(pathToOpen)) {
                if (floatView.badgeView != null) {
                    // The badge is hidden and gameAdded is cleared only when the pending page is
                    // the one opened.
                    floatView.badgeView.setVisibility(View.INVISIBLE);
                }
                floatView.gameAdded = false;
                intent = UserCenterActivity.newIntent(floatView.activity, pathToOpen.toString());
            }
        }
        if (intent == null) {
            intent = new Intent(floatView.activity, UserCenterActivity.class);
        }
        floatView.activity.startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
