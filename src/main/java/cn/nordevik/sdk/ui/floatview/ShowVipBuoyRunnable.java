/*
 * Runnable that has the bound service show the VIP float view under VIP_FLOAT_VIEW_KEY on the
 * manager's activity; it reads flyingBall when run, so the service must be connected by then.
 */
package cn.nordevik.sdk.ui.floatview;

class ShowVipBuoyRunnable implements Runnable {

    final VipBuoyCallback callback;
    final FloatConfig config;

    ShowVipBuoyRunnable(VipBuoyCallback callback, FloatConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void run() {
        callback.manager.flyingBall.showView(callback.manager.activity,
                FloatViewManager.VIP_FLOAT_VIEW_KEY,
                config);
    }
}
