/*
 * Exposes a single HYGameSdk that forwards game calls such as init, login and pay, plus the
 * Application and Activity lifecycle callbacks, to one CommonSdk created with the instance.
 * Besides delegating, it keeps one piece of state: a Context refreshed on application attach and
 * create and on activity pause and resume, which getContext returns. getKey separately derives a
 * short lowercase key from the class name and caches it in a static field.
 */
package com.nordevik.sdk.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import cn.nordevik.sdk.pay.CommonSdk;

import com.nordevik.common.abs.innercallbacks.RealNameCallback;
import com.nordevik.common.bean.CheckRealNameInfo;
import com.nordevik.shell.callback.ISdkListener;

public class HYGameSdk {

    /**
     * Holds the Application after attach or create, and is replaced by the activity's application
     * context on each pause and resume. It stays null until one of those four methods runs.
     */
    private Context context;

    private volatile static HYGameSdk instance;

    /**
     * Created once in the private constructor and not reassigned in this class. Every instance
     * method except getContext routes through it.
     */
    private CommonSdk sdkMonitor;

    public static HYGameSdk getInstance() {
        // Double-checked locking on the volatile field, so concurrent first calls build only one
        // instance and therefore only one CommonSdk.
        if (instance == null) {
            synchronized (HYGameSdk.class) {
                if (instance == null) {
                    instance = new HYGameSdk();
                }
            }
        }
        return instance;
    }

    private HYGameSdk() {
        sdkMonitor = new CommonSdk();
    }

    public void init(Activity activity, ISdkListener initcallback) {
        sdkMonitor.init(activity, initcallback);
    }

    public void exit(Activity activity) {
        sdkMonitor.exit(activity);
    }

    public void login(final Activity activity) {
        sdkMonitor.login(activity);
    }

    public void logout(final Activity activity, boolean showAuth) {
        sdkMonitor.logout(activity, showAuth);
    }

    public void submitData(Activity activity, UserExtraData fusionExtra) {
        sdkMonitor.submitData(activity, fusionExtra);
    }

    public void pay(Activity activity, PayParams fusionOrderParams) {
        sdkMonitor.pay(activity, fusionOrderParams);
    }


    public int getChannelId() {
        return sdkMonitor.getChannelId();
    }

    public String getChannelName() {
        return sdkMonitor.getChannelName();
    }

    /**
     * 获取渠道版本
     *
     * @return 渠道版本号
     */
    public String getChannelVersion() {
        // When no CommonSdk is present, it logs and reports "0" instead of throwing.
        if (sdkMonitor == null) {
            Log.e("sdk", "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return sdkMonitor.getChannelVersion();
    }


    /**
     * 获取包ID
     *
     * @return 包ID
     */
    public String getPackageId() {
        // Same fallback as getChannelVersion: a missing CommonSdk yields "0"; otherwise the value
        // comes from getGamePackageId.
        if (sdkMonitor == null) {
            Log.e("sdk", "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return sdkMonitor.getGamePackageId();
    }

    /**
     * 获取utma
     */
    public String getUtma(Context activity) {
        return sdkMonitor.getUtma(activity);
    }

    /**
     * 检查用户实名信息
     *
     * @param activity        主Activity
     * @param checkRealNameInfo 用户实名信息
     */
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo checkRealNameInfo) {
        sdkMonitor.checkRealName(activity, checkRealNameInfo);
    }

    public void uploadAccountTimes(Activity activity, long times) {
        sdkMonitor.uploadAccountTimes(activity, times);
    }

    /**
     * 获取当前登录账号的实名信息
     */
    public void onGetRealNameInfo(Activity activity, final RealNameCallback callback) {
        sdkMonitor.getRealNameInfo(activity, callback);
    }


    public void onApplicationAttachBaseContextInApplication(Application application, Context base) {
        // The context is stored before delegating, so getContext already returns the Application
        // during the earliest application callback.
        context = application;
        sdkMonitor.attachBaseContext(application, base);
    }

    public void onApplicationCreate(Application application) {
        context = application;
        sdkMonitor.onCreate(application);
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        sdkMonitor.onConfigurationChanged(application, newConfig);
    }

    public void onApplicationTerminate(Application application) {
        sdkMonitor.onTerminate(application);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkMonitor.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        sdkMonitor.onBackPressed(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // Activity configuration changes go to onActivityConfigurationChanged, kept apart from the
        // application-level onConfigurationChanged above.
        sdkMonitor.onActivityConfigurationChanged(activity, newConfig);
    }

    public void onStart(Activity activity) {
        sdkMonitor.onStart(activity);
    }

    public void onPause(Activity activity) {
        // Storing the application context rather than the activity keeps the held Context usable
        // after the activity is destroyed.
        context = activity.getApplicationContext();
        sdkMonitor.onPause(activity);
    }

    public void onResume(Activity activity) {
        context = activity.getApplicationContext();
        sdkMonitor.onResume(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        sdkMonitor.onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdkMonitor.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onStop(Activity activity) {
        sdkMonitor.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        sdkMonitor.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        sdkMonitor.onRestart(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        sdkMonitor.onFocusChanged(activity, hasFocus);
    }

    public void showFloatView(Activity activity) {
        sdkMonitor.showFloatView(activity);
    }

    public void hideFloatView(Activity activity) {
        sdkMonitor.hideFloatView(activity);
    }

    public Context getContext() {
        return context;
    }

    public void optcApi(String flag, String json) {
        // Passes the flag and JSON string unchanged to CommonSdk.invokeChannelApi; no parsing
        // happens here.
        sdkMonitor.invokeChannelApi(flag, json);
    }

    static String key;

    public static String getKey() {
        // Computed once and then cached. "HYGameSdk" contains no "CommonSdk" to strip; removing
        // "GameSdk" leaves "HY", and lowercasing gives "hy". Concurrent first calls may both
        // compute it, but they produce the same string.
        if (key == null) {
            return key = HYGameSdk.class.getSimpleName().replace("CommonSdk", "").replace("GameSdk", "").toLowerCase();
        }
        return key;
    }

}
