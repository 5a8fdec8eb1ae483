/*
 * Bound service that keeps the floating views in a map by string key and passes lifecycle calls to
 * them through FloatViewListener. addViews creates views only for keys not yet present, and
 * showView either reconfigures a view or creates the vip view. attachToActivity, resumeAll and
 * removeAll call onAttach, onRefresh and onDetach on every stored view. Entries are never taken
 * out of the map, so the next attachToActivity reattaches views that were detached.
 */
package cn.nordevik.sdk.ui.floatview;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class FlyingBallService extends Service {

    /**
     * Iterating a ConcurrentHashMap does not throw if the map changes during the loops below.
     */
    private ConcurrentHashMap<String, FloatViewListener> floatViews = new ConcurrentHashMap<>(2);

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        return new LocalBinder();
    }

    /**
     * In-process binder that returns the service instance itself.
     */
    public class LocalBinder extends Binder {
        FlyingBallService getService() {
            return FlyingBallService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeAll();
    }

    public void addViews(Activity paramActivity, HashMap<String, FloatConfig> configs) {
        for (String key : configs.keySet()) {
            FloatConfig config = configs.get(key);
            // Null configs are skipped. A key that already exists keeps its view, and the new
            // config is not applied to it.
            if (config == null) {
                continue;
            }
            FloatViewListener floatViewListener = floatViews.get(key);
            if (floatViewListener == null) {
                // This key always gets a FloatView3, whatever the layoutType or icons.
                if ("vip_float_view".equals(key)) {
                    FloatView3 floatView = new FloatView3(paramActivity, config);
                    floatViews.put(key, floatView);
                    continue;
                }
                FrameLayout view;

                // layout type 1 or missing icons fall back to the plain button
                if (
                        config.layoutType != 1
                        && !TextUtils.isEmpty(config.normalIcon) && !TextUtils.isEmpty(config.hoverIcon)
                ) {
                    view = new FloatView(paramActivity, config);
                }else {
                    view =new FloatButton(paramActivity,config);

                }
                // The cast requires both FloatView and FloatButton to implement FloatViewListener.
                floatViews.put(key, (FloatViewListener) view);
            }

        }
    }

    public void showView(Activity paramActivity, String tag, FloatConfig config) {
        FloatViewListener floatViewListener = floatViews.get(tag);

        // A known tag only receives the new config. An unknown tag builds a FloatView3 stored
        // under vip_float_view, not under the tag, and the view that held that key before is
        // detached.
        if (floatViewListener != null) {
            floatViewListener.onConfig(config);
        } else {
            FloatView3 floatView = new FloatView3(paramActivity, config);
            FloatViewListener previous = floatViews.put("vip_float_view", floatView);
            if (previous != null) {
                previous.onDetach();
            }
        }
        // Attaches every stored view, not just the one configured here.
        attachToActivity(paramActivity);

    }

    public void attachToActivity(Activity paramActivity) {
        for (String key : floatViews.keySet()) {
            floatViews.get(key).onAttach(paramActivity);
        }
    }

    public void resumeAll() {
        for (String key : floatViews.keySet()) {
            floatViews.get(key).onRefresh();
        }
    }

    public void removeAll() {
        for (String key : floatViews.keySet()) {
            floatViews.get(key).onDetach();
        }
    }


    public void setExpanded(boolean isExpanded, boolean isRecon) {
        for (String key : floatViews.keySet()) {
            FloatViewListener floatViewListener = floatViews.get(key);
            // Only FloatView entries receive this call; FloatView3 and FloatButton entries are
            // skipped.
            if (floatViewListener instanceof FloatView) {
                ((FloatView) floatViewListener).playNotifySound(isExpanded, isRecon);
            }
        }
    }
}
