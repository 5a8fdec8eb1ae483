/*
 * Ends the user centre activity once its drawer has fully closed and brings the float ball back.
 */
package cn.nordevik.sdk.ui;

import android.support.v4.widget.DrawerLayout;

import cn.nordevik.sdk.ui.floatview.FloatViewManager;

/**
 * Closing the opened menu drawer leaves the user centre as the back key does: the page finishes
 * and the float ball shows again.
 */
class UserCenterDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final UserCenterActivity activity;

    UserCenterDrawerListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(android.view.View drawerView) {
        // finish is requested first; the float ball is then shown with the finishing activity as
        // its context.
        activity.finish();
        FloatViewManager.getInstance().showFloat(activity, true, false);
    }
}
