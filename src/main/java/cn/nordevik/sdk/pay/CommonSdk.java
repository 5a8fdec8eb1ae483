/*
 * Acts as the facade the game calls into. Each public API checks that a channel module is loaded,
 * writes a numbered step label to CacheWriter, and hands the call to the ICommonInterface module.
 * Application and Activity lifecycle events go to a ChannelProxy instead. attachBaseContext must
 * run first, since it builds the proxy, initialises CacheWriter and fetches the module; onCreate
 * then fetches the module again and sets up storage and crash reporting. Role data stored by
 * submitData is what pay later compares each order against.
 */
package cn.nordevik.sdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.nordevik.common.ReleasePro;
import com.nordevik.common.abs.innercallbacks.RealNameCallback;
import com.nordevik.common.bean.CheckRealNameInfo;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.sdk.proxy.ChannelProxy;
import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.sdk.proxy.PayParams;
import com.nordevik.sdk.proxy.UserExtraData;
import com.nordevik.shell.callback.ISdkListener;
import com.nordevik.shell.module.ICommonInterface;
import com.nordevik.shell.module.ModuleManager;

import cn.nordevik.sdk.storage.UserStorage;
import cn.nordevik.sdk.crash.CrashHandler;

import com.nordevik.common.utils.misc.AppMetaDataUtil;
import fusion.device.communal.utils.various.DeviceInfo;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;

public class CommonSdk {
    /**
     * Application context read by getChannelId and getChannelName; set in attachBaseContext and
     * onCreate, then replaced with the activity's application context in onPause and onResume.
     */
    private Context appContext;

    /**
     * Role data last passed to submitData; pay refuses to run while this is null or when the
     * order's role fields differ from it.
     */
    private UserExtraData extraData;

    /**
     * Created only in attachBaseContext; init and every lifecycle forwarder dereference it, so
     * attachBaseContext must have run before them.
     */
    private ChannelProxy proxy;

    /**
     * Channel module from ModuleManager; while null, the public APIs log and return early or
     * return a default value.
     */
    private ICommonInterface channelModule;
    /**
     * Assigned by init before any checks; pay reports its failures through it and skips reporting
     * when it is null.
     */
    private ISdkListener listener;

    /**
     * 初始化
     *
     * @param activity 传一个Activity
     */
    public void init(Activity activity, ISdkListener listener) {
        // Stored before validation, so a later pay can still report to this listener even if init
        // returns early below.
        this.listener = listener;
        if (activity == null) {
            Log.e("sdk", "CommonSdk -> init, activity 参数为空!");
            return;
        }
        if (listener == null) {
            Log.e("sdk", "CommonSdk -> init listener 参数为空!");
            return;
        }

        // The listener is known non-null at this point, so a missing module is reported to the
        // game rather than only logged.
        if (channelModule==null){
            listener.initFailed("拉起 渠道sdk失败");
            return;
        }

        // The proxy sees the activity as created before the channel module initialises with it.
        proxy.onActivityCreated(activity);

        // Each API writes its own numbered step label to the cache log together with the activity.
        CacheWriter.getInstance().writeAsync("1.init    初始化动作", activity);
        channelModule.initModule(activity, listener);
    }


    /**
     * 退出
     */
    public void exit(Activity activity) {
        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> exit,channelModule == null");
            return;
        }

        // exit calls the module before writing its log entry, whereas login and logout log first.
        this.channelModule.exit(activity);

        CacheWriter.getInstance().writeAsync("25.EXIT    退出接口", activity);
    }

    /**
     * 登录接口
     */
    public void login(Activity activity) {
        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> login,channelModule == null");
            return;
        }

        CacheWriter.getInstance().writeAsync("2.login    登录动作", activity);
        this.channelModule.login(activity);
    }

    /**
     * 登出接口
     *
     * @param isReLogin 是否重新登录
     */
    public void logout(Activity activity, boolean isReLogin) {
        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> logout,channelModule == null");
            return;
        }

        CacheWriter.getInstance().writeAsync("4.logout    登出接口", activity);
        this.channelModule.logout(activity, isReLogin);
    }

    /**
     * 上传额外的用户数据
     */
    public void submitData(Activity activity, UserExtraData extraData) {

        if (extraData == null) {
            Log.e("sdk", "CommonSdk -> submitData,参数为空!");
            return;
        }

        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> submitExtraData,channelModule == null");
            return;
        }

        CacheWriter.getInstance().writeAsync("4.logout    登出接口", activity);
        this.extraData = extraData;
        this.channelModule.submitData(activity, extraData);
    }

    /**
     * 支付方法的接口
     */
    public void pay(Activity activity, PayParams params) {
        if (params == null) {
            Log.e("sdk", "CommonSdk -> pay,参数为空!");
            return;
        }

        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> pay,channelModule == null");
            return;
        }

        if (extraData == null) {
            if (listener != null) listener.onPayFail("没有游戏数据上报，无法拉起支付");
            return;
        }

        // Objects.equals counts two nulls as equal, so a field left unset on both sides passes.
        // Example: an order with serverId "1" against reported serverId "2" fails here, and the
        // channel pay is never called.
        if (!Objects.equals(params.getServerId(), extraData.getServerId()) ||
                !Objects.equals(params.getServerName(), extraData.getServerName())
                || !Objects.equals(params.getRoleId(), extraData.getRoleId())
                || !Objects.equals(params.getRoleName(), extraData.getRoleName())) {
            if (listener != null) listener.onPayFail("角色信息匹配不上，无法拉起支付");
            return;
        }

        this.channelModule.pay(activity, params);

        // Only this successful path writes the pay step, and only after the channel call returns.
        CacheWriter.getInstance().writeAsync("3.pay    支付动作", activity);
    }

    /**
     * 获取渠道包的channelId
     */
    public int getChannelId() {
        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> getChannelId,channelModule == null");
            // Without a module the result is 0 here, while getChannelVersion and getGamePackageId
            // return the string "0".
            return 0;
        }

        int channelId = -1;
        try {
            ApplicationInfo info = this.appContext.getPackageManager().getApplicationInfo(this.appContext.getPackageName(), PackageManager.GET_META_DATA);
            // When getSdkType returns "fusion", this reads the int meta-data entry
            // "fusion_out_id"; -1 marks the entry as absent.
            channelId = info.metaData.getInt(String.format(Locale.CHINA, "%s_out_id", getSdkType()), -1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // -1, meaning the entry is missing or the package lookup threw, falls back to the module's
        // own id.
        return channelId == -1 ? this.channelModule.getChannelId() : channelId;
    }

    /**
     * 获取渠道包的渠道名字
     */
    public String getChannelName() {
        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> getChannelName,channelModule == null");
            return "";
        }

        String msg = null;
        try {
            ApplicationInfo info = this.appContext.getPackageManager().getApplicationInfo(this.appContext.getPackageName(), PackageManager.GET_META_DATA);
            // Same key pattern, for example "fusion_out_name"; a null or empty result defers to
            // the module's name.
            msg = info.metaData.getString(String.format(Locale.CHINA, "%s_out_name", getSdkType()), "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return TextUtils.isEmpty(msg) ? this.channelModule.getChannelName() : msg;
    }

    /**
     * 获取渠道包的渠道sdk版本
     */
    public String getChannelVersion() {
        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }

        return this.channelModule.getChannelVersion();
    }

    /**
     * 获取游戏包ID
     */
    public String getGamePackageId() {
        if (channelModule == null) {
            Log.e("sdk", "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }

        return this.channelModule.getGamePackageId();
    }

    /**
     * 获取渠道包数据上报的ID
     *
     * @param context 必须是 一个Activity
     */
    public String getUtma(Context context) {
        // The DeviceInfo instance is obtained from the given Activity and returns the id directly.
        if (context instanceof Activity) {
            return DeviceInfo.getInstance(context).getUtma();
        } else {
            // A non-Activity context raises a checked Exception without a throws clause;
            // sneakyThrow never returns, and the throw keyword exists only to satisfy the
            // compiler.
            throw sneakyThrow(new Exception("CommonSdk -> getUtma,context 不是一个Activity对象"));
        }

    }

    public void checkRealName(Activity activity, CheckRealNameInfo info) {
        if (this.channelModule == null) {
            Log.e("sdk", "CommonSdk -> checkRealNameInfo,channelModule == null");
            return;
        }
        this.channelModule.checkRealNameInfo(activity, info);

        CacheWriter.getInstance().writeAsync("22.checkRealNameInfo    checkRealNameInfo接口", activity);
    }

    public void uploadAccountTimes(Activity activity, long totalTime) {
        if (this.channelModule == null) {
            Log.e("sdk", "CommonSdk -> uploadAccountTimes,channelModule == null");
            return;
        }
        this.channelModule.uploadAccountTimes(activity, totalTime);

        CacheWriter.getInstance().writeAsync("23.uploadAccountTimes    uploadAccountTimes接口", activity);
    }

    public void getRealNameInfo(Activity activity, RealNameCallback callback) {
        if (this.channelModule == null) {
            Log.e("sdk", "CommonSdk -> onGetRealNameInfo,channelModule == null");
            return;
        }
        this.channelModule.onGetRealNameInfo(activity, callback);
        CacheWriter.getInstance().writeAsync("24.onGetRealNameInfo    onGetRealNameInfo接口", activity);
    }

    public void attachBaseContext(Application application, Context context) {
        Log.v("sdk", "fusionApplication attachBaseContext");

        // Installing MultiDex first lets the classes used below load from secondary dex files.
        MultiDex.install(application);

        this.appContext = application;

        CacheWriter.getInstance().init(this.appContext);

        // Online flag comes from boolean meta-data named HYGameSdk.getKey() plus "_online", and
        // defaults to true when the entry is absent.
        ReleasePro.ON_LINE = AppMetaDataUtil.getBoolean(application, HYGameSdk.getKey() + "_online", true);

        FLogger.e("ReleaseSwitch.ON_LINE :", String.valueOf(ReleasePro.ON_LINE));

        // OAID and device-info setup runs on its own thread, so the calling thread continues at
        // once.
        Thread oaidThread = new Thread(new OaidInitTask(this, application));

        oaidThread.start();

        proxy = new ChannelProxy();
        proxy.attachBaseContext(application, context);

        // Fetched here and again in onCreate; either value is what the public APIs check for null.
        this.channelModule = ModuleManager.getInstance().getModule(application);
    }

    public void onCreate(Application application) {
        Log.v("sdk", "fusionApplication onCreate");
        this.appContext = application;

        UserStorage.init(application);

        CrashHandler.getInstance().init(application);

        DeviceInfo.getInstance(application);

        this.channelModule = ModuleManager.getInstance().getModule(application);

        //设置 抓崩溃 日志的 渠道名字  版本号
        if (this.channelModule != null) {
            // Only runs with a module, so crash logs carry no channel name or version otherwise.
            CrashHandler.getInstance().setChannel(this.channelModule.getChannelName(), this.channelModule.getChannelVersion());
        }

        // Depends on the proxy created in attachBaseContext.
        proxy.onApplicationCreate(application);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        Log.v("sdk", "fusionApplication onConfigurationChanged");

        proxy.onApplicationConfigurationChanged(application, newConfig);
    }

    public void onTerminate(Application application) {
        Log.v("sdk", "fusionApplication onTerminate");

        proxy.onApplicationTerminate(application);
    }

    /**
     * This hook and the Activity hooks below pass straight through to the proxy, with no module
     * check.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        proxy.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        proxy.onBackPressed(activity);
    }

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        proxy.onConfigurationChanged(activity, newConfig);
    }

    public void onStart(Activity activity) {
        proxy.onStart(activity);
    }

    public void onPause(Activity activity) {
        proxy.onPause(activity);
        // Keeps appContext pointing at the application context of the activity currently in use.
        this.appContext = activity.getApplicationContext();
    }

    public void onResume(Activity activity) {
        proxy.onResume(activity);
        this.appContext = activity.getApplicationContext();
    }

    public void onNewIntent(Activity activity, Intent intent) {
        proxy.onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        proxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onStop(Activity activity) {
        proxy.onStop(activity);

    }

    public void onDestroy(Activity activity) {
        proxy.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        proxy.onRestart(activity);
    }

    public void onFocusChanged(Activity activity, boolean hasFocus) {
        proxy.onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * 展示  快捷面板
     */
    public void showFloatView(Activity activity) {
        // Without a module this does nothing and logs nothing, unlike most other APIs.
        if (this.channelModule != null) this.channelModule.showFloatView(activity);
    }

    /**
     * 隐藏  快捷面板
     */
    public void hideFloatView(Activity activity) {
        if (this.channelModule != null) this.channelModule.hideFloatView(activity);
    }

    public Context getAppContext() {
        return appContext;
    }


    public void invokeChannelApi(String methodName, String params) {
        if (this.channelModule != null) {
            try {
                // The method is looked up on the class named by getModuleName and must be public
                // and take one String; any failure in lookup or invocation is logged and
                // swallowed.
                Class cls = Class.forName(this.channelModule.getModuleName());
                Method method = cls.getMethod(methodName, String.class);
                method.invoke(this.channelModule, params);
            } catch (Exception e) {
                FLogger.e("sdk", "执行渠道特殊api异常");
                FLogger.printException("sdk", e);
            }
        }
    }

    public static String getSdkType() {
        // The prefix follows HYGameSdk's simple class name: NafCommonSdk gives "naf", SYGameSdk
        // gives "sy", and any other name gives "fusion".
        if (HYGameSdk.class.getSimpleName().equals("NafCommonSdk")) return "naf";
        else if (HYGameSdk.class.getSimpleName().equals("SYGameSdk")) return "sy";
        else return "fusion";
    }

    // 不声明 throws 而抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // original checked throwable propagates unchanged.
        throw (T) thrown;
    }
}
