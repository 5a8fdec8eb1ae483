/*
 * Public singleton entry point of the SDK. Most calls forward to an SdkApiImpl delegate whose
 * method names differ: initSdk goes to showOrder, openLogin to showExitDialog, logout to
 * showDismissibleDialog and exitGame to showInitDialog. Other calls read or write static HYService
 * state directly, such as the charge and version queries and the channel setters. initApplication
 * stores the Application and starts push, and initSdk records the activity that getActivity
 * returns.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.nordevik.sdk.proxy.UserExtraData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.nordevik.sdk.core.CodeListener;
import cn.nordevik.sdk.core.InfoListener;
import cn.nordevik.sdk.core.ResultCallback;
import cn.nordevik.sdk.core.ResponseListener;
import cn.nordevik.sdk.core.ResultListener;
import cn.nordevik.sdk.core.SdkApi2;
import cn.nordevik.sdk.core.TypedListener;
import cn.nordevik.sdk.model.AppConfig;
import cn.nordevik.sdk.model.PayParams2;

/**
 * SDK
 *
 */
public class SdkCore {

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still share
     * one object.
     */
    private static SdkCore instance;

    public Application application;

    public UserExtraData extraData;
    /**
     * Package-private so that FloatViewRunnable can reach it from the posted runnable.
     */
    SdkApi2 delegate = new SdkApiImpl();
    private Activity activity;

    private SdkCore() {
    }

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public void initApplication(Application application) {
        this.application = application;
        delegate.init(application);
    }

    public void initSdk(Activity activity, AppConfig config, CodeListener listener) {
        this.activity = activity;
        delegate.showOrder(activity, config, listener);
    }

    public void onActivityDestroy(Activity activity) {
    }

    public void openLogin(Activity activity, InfoListener listener) {
        delegate.showExitDialog(activity, listener);
    }

    public void logout(Activity activity, InfoListener listener) {
        delegate.showDismissibleDialog(activity, listener);
    }

    public void stopService(Context context) {
        delegate.attach(context);
    }

    public void pay(Activity activity, PayParams2 payParams, ResultListener payListener) {
        delegate.showPayment(activity, payParams, payListener);
    }

    public void setLogEnabled(boolean arg) {
        delegate.setDebug(arg);
    }

    public void exitGame(Activity activity, TypedListener listener) {
        delegate.showInitDialog(activity, listener);
    }

    public void toggleFloatView(Activity activity, boolean show, boolean showFloatBall, boolean showServiceBall) {
        // Float views are changed on the UI thread. A call from another thread is wrapped in
        // FloatViewRunnable and posted through runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delegate.showFloatWindow(activity, show, showFloatBall, showServiceBall);
        } else {
            activity.runOnUiThread(new FloatViewRunnable(this, activity, show, showFloatBall, showServiceBall));
        }
    }

    /**
     * 保存角色数据；数据类型为3、4或8时交给实现类上报。
     *
     * @param activity
     * @param extraData
     */
    public void submitExtraData(Activity activity, UserExtraData extraData) {
        // The data is stored whatever its type, but only types 3, 4 and 8 are turned into a map
        // and reported. For example, type 4 is sent, while type 1 only updates extraData.
        this.extraData = extraData;
        int type = extraData.getDataType();
        if ((type == 3) || (type == 4) || (type == 8)) {
            SdkApi2 delegate = this.delegate;
            if (delegate != null) {
                delegate.setExtras(buildExtraMap(extraData));
            }
        }
    }

    /**
     * 当前用户是否开启充值
     *
     * @return
     */
    public boolean isChargeEnabled() {
        // Charging counts as enabled only when a session exists and its channelId is 1. With no
        // session it is off.
        if (HYService.userSession != null && HYService.userSession.channelId == 1)
            return true;
        return false;
    }

    /**
     * 获取渠道内部版本号
     *
     * @return
     */
    public int getChannelVersion() {
        // Without a session this returns 0, otherwise the session's priority.
        if (HYService.userSession != null) {
            return HYService.userSession.priority;
        }
        return 0;
    }

    /**
     * The second value goes into HYService.retryCount, the same field that setChannelType writes.
     */
    public void setChannelInfo(String channel, int channelType, String deviceId) {
        HYService.channelToken = channel;
        HYService.retryCount = channelType;
        HYService.deviceId = deviceId;
    }

    @Deprecated
    public void setChannel(String channel) {
        HYService.channelToken = channel;
    }

    @Deprecated
    public void setChannelType(int channelType) {
        HYService.retryCount = channelType;
    }

    public void setRoleCallback(ResponseListener listener) {
        delegate.setListener(listener);
    }

    /**
     * Forwards to the delegate's real-name verification request, which needs HYService.userSession
     * to be set.
     */
    public void createOrder(Activity activity, String idCardPassword, String message, String cpParams, ResultCallback callback) {
        delegate.startLogin(activity, idCardPassword, message, cpParams, callback);
    }

    /**
     * Forwards to the delegate's online-time report request. The caller's callback gets both the
     * parsed result and errors.
     */
    public void requestPayment(Activity activity, String url, String enctype, long userData, boolean isCancellable, ResultCallback callback) {
        delegate.startPurchase(activity, url, enctype, userData, isCancellable, callback);
    }

    /**
     * 将角色数据转换为上报参数
     *
     * @param userExtraData
     */
    private Map<String, String> buildExtraMap(UserExtraData userExtraData) {
        // Numbers become strings by concatenation. channel comes from HYService.channelToken and
        // stays null until setChannelInfo or setChannel has run.
        Map<String, String> params = new HashMap<>();
        params.put("role_id", userExtraData.getRoleId());
        params.put("channel", HYService.channelToken);
        params.put("role_name", userExtraData.getRoleName());
        params.put("role_level", userExtraData.getRoleLevel() + "");
        params.put("server_id", userExtraData.getServerId() + "");
        params.put("server_name", userExtraData.getServerName());
        params.put("vip_level", userExtraData.getVip() + "");
        params.put("balance", userExtraData.getRemainCoinNum() + "");
        params.put("guild_name", userExtraData.getPartyName());
        params.put("guild_id", userExtraData.getPartyId() + "");
        params.put("fighting", userExtraData.getPower() + "");

        // When spare is present, a non-empty transformLevel is copied under transform_level, and
        // the whole map is sent under spare as one JSON string. For example, transformLevel=5
        // yields both transformLevel and transform_level set to 5.
        HashMap<String, String> spareArgs = userExtraData.getSpare();
        if (spareArgs != null) {
            if (!TextUtils.isEmpty(spareArgs.get("transformLevel"))) {
                spareArgs.put("transform_level", spareArgs.get("transformLevel"));
            }
            params.put("spare", new JSONObject(spareArgs).toString());
        }
        params.put("fighting", userExtraData.getPower() + "");

        return params;
    }
}
