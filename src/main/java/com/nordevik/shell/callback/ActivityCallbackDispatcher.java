/*
 * Sends each Activity lifecycle, result, permission and focus event on to every registered
 * ActivityCallback, in the order they were registered. addCallback builds the listener list. Each
 * forwarding method loops over that list and wraps every call in its own try/catch, so an
 * Exception from one listener is logged and the remaining listeners still get the event. The
 * dispatcher is itself an ActivityCallback, so a host can hold it as one callback.
 */
package com.nordevik.shell.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.nordevik.common.utils.misc.FLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 回掉函数的实现分发器
 * 用于处理各个模块的回掉事件
 */

public class ActivityCallbackDispatcher implements ActivityCallback {
    /**
     * The order of this list is the order in which every event reaches the listeners.
     */
    private List<ActivityCallback> listeners = new ArrayList<ActivityCallback>();

    /**
     * 添加回掉函数
     */
    public void addCallback(ActivityCallback callback){
        // Puts an empty list back if the field is null, so registration still succeeds.
        if(listeners == null){
            listeners = new ArrayList<>();
        }
        // contains compares with equals, so a listener added twice gets each event once; adding A,
        // B, then A again leaves [A, B]. Null callbacks are ignored.
        if(!listeners.contains(callback) && callback != null){
            listeners.add(callback);
        }
    }
    /**
     * Every listener gets every activity result, so each one has to pick out its own requestCode.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                // The try sits inside the loop, so a failure only skips the rest of that one
                // listener. Only Exception is caught, so an Error still ends the loop.
                try{
                    callback.onActivityResult(activity, requestCode, resultCode, data);
                }catch (Exception e){
                    // Only the message is logged under the "sdk" tag, not the stack trace.
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    // The method returns void, so no listener can stop the others from being told
                    // about the back press.
                    callback.onBackPressed(activity);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    // All listeners get the same Configuration object.
                    callback.onConfigurationChanged(activity, newConfig);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    callback.onStart(activity);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    callback.onPause(activity);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    callback.onResume(activity);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    callback.onNewIntent(activity, intent);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    /**
     * The same permissions and grantResults arrays are passed to every listener, so a listener
     * that changes them changes what later listeners see.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    callback.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    callback.onStop(activity);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    // Listeners get onDestroy in the same order as the other events, not in
                    // reverse order.
                    callback.onDestroy(activity);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    callback.onRestart(activity);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if(listeners != null){
            for(ActivityCallback callback : listeners){
                try{
                    // hasFocus is passed on unchanged, whether it is true or false.
                    callback.onWindowFocusChanged(activity, hasFocus);
                }catch (Exception e){
                    FLogger.e("sdk",e.getMessage());
                }
            }
        }
    }

}
