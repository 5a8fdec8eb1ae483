/*
 * Relays a host app's Application and Activity lifecycle calls to one channel module obtained from
 * ModuleManager. attachBaseContext must come first: it looks up the module, keeps it as
 * appCallback if it implements IAppication, and registers it with an ActivityCallbackDispatcher if
 * it implements ActivityCallback. Most public methods first hand CacheWriter a numbered label with
 * the Application or Activity. They then forward only when the matching field is non-null, so
 * calls made before attach, or after a failed lookup, reach no module. onApplicationCreate also
 * initializes several SDK helpers before the module sees onCreate.
 */
package com.nordevik.sdk.proxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import cn.nordevik.sdk.pay.CacheWriter;
import cn.nordevik.sdk.core.account.AccountManager;

import com.nordevik.common.ReleasePro;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.common.utils.misc.ResourceHelper;
import com.nordevik.shell.callback.ActivityCallback;
import com.nordevik.shell.callback.ActivityCallbackDispatcher;
import com.nordevik.shell.callback.IAppication;
import com.nordevik.shell.module.ICommonInterface;
import com.nordevik.shell.module.ModuleManager;

import fusion.device.communal.utils.various.DeviceUtils;

/**
 * SDK 代理
 * 宿主项目应把自己所有生命周期的调用指向此 Proxy 类
 */

public class ChannelProxy {

    /**
     * Built lazily in registerActivityCallback; stays null when attachBaseContext returns early,
     * and every Activity method then skips forwarding.
     */
    private ActivityCallbackDispatcher activityCallback;

    /**
     * Assigned at most once, the first time a module that implements IAppication is bound.
     */
    private IAppication appCallback;

    public void attachBaseContext(Application app, Context context) {
        // Written before the lookup, so the trace is recorded even when no module is found.
        CacheWriter.getInstance().writeAsync("18.onApplicationAttachBaseContext    onApplicationAttachBaseContext接口", app);
        ICommonInterface channelModule = ModuleManager.getInstance().getModule(context);
        if (channelModule != null) {
            Log.e("sdk", "渠道sdk对接实例化成功,类名:" + channelModule.getModuleName());
        } else {
            Log.e("sdk", "渠道sdk对接实例化失败,channelModule is null");
            // Returning here leaves both fields null, so every later lifecycle call only records
            // its trace.
            return;
        }
        // The Application callback is bound, and receives onAttachBaseContext, before the Activity
        // dispatcher is set up.
        bindAppCallback(app, context, channelModule);
        registerActivityCallback(channelModule);
    }

    // 为 Activity 绑定生命周期
    private void registerActivityCallback(ICommonInterface channelModule) {
        // Created once and reused if attachBaseContext runs again.
        if (activityCallback == null) {
            activityCallback = new ActivityCallbackDispatcher();
        }

        // A module that is not an ActivityCallback still leaves an empty dispatcher behind, so
        // Activity calls pass through it without reaching the module.
        if (channelModule instanceof ActivityCallback) {
            ActivityCallback callback = (ActivityCallback) channelModule;
            activityCallback.addCallback(callback);
        }

    }

    // 为 Application 绑定生命周期
    private void bindAppCallback(Application app, Context context, ICommonInterface channelModule) {
        // The null check keeps the first bound module; a later attach with another module does not
        // replace it, and onAttachBaseContext below goes to the stored one.
        if (appCallback == null) {
            if (channelModule instanceof IAppication) {
                appCallback = (IAppication) channelModule;
            }
        }
        if (appCallback != null) {
            appCallback.onAttachBaseContext(app, context);
        }
    }

    /**
     * 屏幕旋转、设置切换、语言切换的时候
     */
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        CacheWriter.getInstance().writeAsync("20.onApplicationConfigurationChanged    onApplicationConfigurationChanged接口", application);
        if (appCallback != null) {
            appCallback.onConfigurationChanged(application, newConfig);
        }
    }
    public void onApplicationCreate(Application application) {
        // The module's onCreate runs only after the account, device, logger and resource helpers
        // are initialized; FLogger's switch comes from ReleasePro.SHOW_LOG.
        CacheWriter.getInstance().writeAsync("19.onApplicationCreate    onApplicationCreate接口", application);
        AccountManager.onApplicationCreate(application);
        DeviceUtils.init(application);
        FLogger.init(ReleasePro.SHOW_LOG);
        ResourceHelper.init(application);
        if (appCallback != null) {
            appCallback.onCreate(application);
        }
    }

    public void onApplicationTerminate(Application application) {
        CacheWriter.getInstance().writeAsync("21.onApplicationTerminate    onApplicationTerminate接口", application);
        if (appCallback != null) {
            appCallback.onTerminate(application);
        }
    }

    /**
     * 获取当前的进程名
     */
    private String getProcessName(Context cxt) {
        // Scans the running processes for the entry whose pid equals this process's own pid;
        // returns null when none matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : mActivityManager.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    // =====================================================================================================================

    /**
     * 生命周期调用开始
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each Activity method below follows the same pattern: record a labelled trace, then
        // forward through the dispatcher only if it exists.
        CacheWriter.getInstance().writeAsync("6.onActivityResult    生命周期onActivityResult", activity);
        if (activityCallback != null) {
            activityCallback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onBackPressed(Activity activity) {
        CacheWriter.getInstance().writeAsync("17.onBackPressed    onBackPressed接口", activity);
        if (activityCallback != null) {
            activityCallback.onBackPressed(activity);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        CacheWriter.getInstance().writeAsync("7.onConfigurationChanged    生命周期onConfigurationChanged", activity);
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onStart(Activity activity) {
        CacheWriter.getInstance().writeAsync("10.onStart    生命周期onStart", activity);
        if (activityCallback != null) {
            activityCallback.onStart(activity);
        }
    }

    public void onPause(Activity activity) {
        CacheWriter.getInstance().writeAsync("9.onPause    生命周期onPause", activity);
        if (activityCallback != null) {
            activityCallback.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        CacheWriter.getInstance().writeAsync("8.onResume    生命周期onResume", activity);
        if (activityCallback != null) {
            activityCallback.onResume(activity);
        }

    }

    public void onNewIntent(Activity activity, Intent intent) {
        CacheWriter.getInstance().writeAsync("14.onNewIntent    onNewIntent接口", activity);
        if (activityCallback != null) {
            activityCallback.onNewIntent(activity, intent);
        }

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        CacheWriter.getInstance().writeAsync("15.onRequestPermissionsResult    onRequestPermissionsResult接口", activity);
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onStop(Activity activity) {
        CacheWriter.getInstance().writeAsync("12.onStop    生命周期onStop", activity);
        if (activityCallback != null) {
            activityCallback.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        CacheWriter.getInstance().writeAsync("13.onDestroy    生命周期onDestroy", activity);
        if (activityCallback != null) {
            activityCallback.onDestroy(activity);
        }
    }

    public void onRestart(Activity activity) {
        CacheWriter.getInstance().writeAsync("11.onRestart    生命周期onRestart", activity);
        if (activityCallback != null) {
            activityCallback.onRestart(activity);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        CacheWriter.getInstance().writeAsync("16.onWindowFocusChanged    onWindowFocusChanged接口", activity);
        if (activityCallback != null) {
            activityCallback.onWindowFocusChanged(activity, hasFocus);
        }
    }

    public void onActivityCreated(Activity activity) {
        // Unlike the other Activity methods, this writes no trace and bypasses the dispatcher,
        // going straight to AccountManager with the activity and its Application.
        AccountManager.onActivityCreated(activity.getApplication(), activity);
    }

// =====================================================================================================================
    // 生命周期调用结束

}
