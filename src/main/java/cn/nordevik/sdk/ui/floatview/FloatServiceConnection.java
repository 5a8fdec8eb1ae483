/*
 * Service connection that stores the bound FlyingBallService on the manager and at once hands it
 * the manager's activity and configs; on disconnect the reference is cleared.
 */
package cn.nordevik.sdk.ui.floatview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class FloatServiceConnection implements ServiceConnection {

    final FloatViewManager manager;

    FloatServiceConnection(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast assumes the binder is the service's in-process LocalBinder.
        manager.flyingBall = ((FlyingBallService.LocalBinder) binder)
                .getService();
        // Configs that show or the VIP callback stored before binding completed are all added here
        // in one pass.
        manager.flyingBall.addViews(manager.activity, manager.floatConfigs);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With flyingBall null, the manager's forwarding calls do nothing and the next attach
        // binds again.
        manager.flyingBall = null;
    }
}
