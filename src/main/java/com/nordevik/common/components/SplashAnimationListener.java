/*
 * When the splash animation ends, sets splashDismissed on the welcome activity and then calls
 * tryEnterMain; the delayed polling in WelcomeHandler waits on that flag. Start and repeat events
 * are ignored.
 */
package com.nordevik.common.components;

import android.view.animation.Animation;

import com.nordevik.common.utils.misc.FLogger;

class SplashAnimationListener implements Animation.AnimationListener {
    final HYWelcomeActivity activity;

    SplashAnimationListener(HYWelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FLogger.d(activity.logTag, "onAnimationEnd");
        activity.splashDismissed = true;
        activity.tryEnterMain();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
