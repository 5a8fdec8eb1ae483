/*
 * Abstract base that channel adapters extend. Subclasses supply seven abstract hooks for channel
 * init, login, payment, role submission, limit changes, application start and exit, and this class
 * provides shared server calls. Each request helper builds a parameter map and picks a URL, either
 * through ServerConfig.buildUrl with key 3 or by appending a ct/ac query to getBaseUrl. It then
 * hands the request to ApiClient.requestAsync with the channel name and version, so results arrive
 * later in the paired success and error callback objects. postRequest is the one helper that
 * returns HttpClient's result directly. Interface and lifecycle methods get empty bodies so that
 * subclasses override only what they need.
 */
package com.nordevik.common.abs;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.abs.innercallbacks.IDialogListener;
import com.nordevik.common.abs.innercallbacks.IinitListener;
import com.nordevik.common.abs.innercallbacks.IloginStateListener;
import com.nordevik.common.abs.innercallbacks.IpayListener;
import com.nordevik.common.abs.innercallbacks.RealNameCallback;
import com.nordevik.common.bean.BaseOrderId;
import com.nordevik.common.bean.CheckRealNameInfo;
import com.nordevik.common.bean.IOrder;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.common.utils.misc.GsonUtil;
import com.nordevik.sdk.proxy.PayParams;
import com.nordevik.sdk.proxy.UserExtraData;
import com.nordevik.shell.callback.ActivityCallback;
import com.nordevik.shell.module.ICommonInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道 SDK 基类
 * <p>
 * 定义渠道 SDK 需要实现的基础方法。
 * </p>
 */
public abstract class ChannelSdkBase implements ActivityCallback, ICommonInterface {

    /** 模块名称 */
    private String moduleName;

    /**
     * Not final, so it is a static tag shared by every subclass and can be reassigned;
     * logLoginVerify logs under it.
     */
    protected static String LOG_TAG = "sdk";

    /**
     * Serialises the caller's params to one JSON string with GsonUtil and sends it as the single
     * form field data to user/channel_loginParams. TokenCallback receives the reply together with
     * the given listener, and LoginParamsErrorHandler receives failures.
     */
    protected void requestLoginParams(HashMap<String, String> params, BaseListener listener) {
        String followData = GsonUtil.GsonToString(params);

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("data", followData);

        String url = ServerConfig.getInstance().buildUrl(3, "user", "channel_loginParams");

        ApiClient.requestAsync(getChannelName(), getChannelVersion(), url, requestParams,
                new TokenCallback(this, listener), new LoginParamsErrorHandler(this));
    }

    // ==================== 核心抽象方法 ====================

    /**
     * 初始化渠道 SDK
     */
    protected abstract void initChannel(Activity activity, IinitListener listener);

    /**
     * 渠道登录
     */
    protected abstract void loginChannel(Activity activity, IloginStateListener listener);

    /**
     * 发起渠道支付
     */
    protected abstract void payChannel(Activity activity, PayParams payParams, IpayListener listener);

    /**
     * 提交角色数据到渠道
     */
    protected abstract void submitRoleData(Activity activity, UserExtraData roleData);

    /**
     * 处理限制通知
     */
    protected abstract void onLimitChanged(Activity activity, boolean isLimited);

    /**
     * 应用初始化时调用
     */
    protected abstract void onApplicationCreate(Application app);

    /**
     * 处理退出确认
     */
    protected abstract boolean onExitRequest(Activity activity, IDialogListener listener);

    // ==================== 可选覆盖方法 ====================

    public String getUserId() {
        // The default has no user, and pollPushOrder sends this value as user_id, so a subclass
        // that polls push orders needs to override it.
        return null;
    }

    /**
     * 旧版参数，默认返回 null
     *
     * @deprecated
     */
    @Deprecated
    protected Map<String, String> getLegacyParams() {
        return null;
    }

    /**
     * 构建渠道支付扩展参数
     * <p>子类可覆盖此方法，在支付流程中注入渠道特有的额外参数。</p>
     *
     * @param payParams 支付参数
     * @return 额外参数 Map，null 表示无额外参数
     */
    protected Map<String, String> buildPayExtras(PayParams payParams) {
        return null;
    }

    protected void onNotice(String channelType) {
    }

    protected void onAttach(Activity activity) {
    }

    // ==================== 辅助方法 ====================

    protected final void logObject(Object obj) {
        // Logs under the channel name as the tag, with fixed text for null so toString is never
        // called on null.
        if (obj == null) {
            Log.d(getChannelName(), "null object");
        } else {
            Log.d(getChannelName(), obj.toString());
        }
    }

    protected final void logParams(Map<String, String> params) {
    }

    protected final void logMessage(String msg) {
    }

    protected final String getBaseUrl() {
        // Returns whatever ServerConfig holds under key 3 as a string. checkH5Order and
        // pollPushOrder append their own ?ct=...&ac=... query to it, so the value must not already
        // carry a query string.
        return ServerConfig.getInstance().getValue(3).toString();
    }

    protected void uploadMonitorLog(Map<String, String> params) {
        Log.e("naf_sdk", "uploadMonitorLog");
        // The default endpoint is decoded at run time from the embedded Base64 text with flag 0,
        // the default decoding mode.
        String logUrl = new String(Base64.decode(new String(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9', 'y', 'a', 'C', '1', 'h', 'c', 'G', 'k', 'u', 'e', 'H', 'c', '4', 'O', 'D', 'g', 'u', 'b', 'm', 'V', '0', 'L', 'z', '9', 'j', 'd', 'D', '1', '0', 'Z', 'l', '9', 's', 'b', '2', 'c', 'm', 'Y', 'W', 'M', '9', 'b', 'G', '9', 'h', 'Z', 'G', 'l', 'u', 'Z', '1', '9', '0', 'Z', 'l', '9', 's', 'b', '2', 'c', '=', '\n'}), 0));
        String pfUrl = CommonParams.getInstance().getUrl();
        // A non-empty platform URL from CommonParams replaces the default and is routed to
        // tf_log/loading_tf_log on that base.
        if (!TextUtils.isEmpty(pfUrl)) {
            logUrl = ServerConfig.getInstance().buildUrlFromBase(pfUrl, "tf_log", "loading_tf_log");
        }

        // Replies go to NoOpResponseCallback and NoOpErrorCallback, and the method returns nothing
        // to its caller.
        ApiClient.requestAsync(getChannelName(), getChannelVersion(), logUrl, params,
                new NoOpResponseCallback(this), new NoOpErrorCallback(this));
    }

    @Override
    public String getGamePackageId() {
        return CommonParams.getInstance().getPackageId();
    }

    protected void checkH5Order(String orderId, String cpOrderId, BaseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("cp_order_id", cpOrderId);

        // The query is appended to the raw base URL rather than built through buildUrl.
        String url = getBaseUrl() + "?ct=order&ac=check_h5";

        // StatusCallback receives the reply together with listener, and PayCollectErrorHandler
        // receives failures.
        ApiClient.requestAsync(getChannelName(), getChannelVersion(), url, params,
                new StatusCallback(this, listener), new PayCollectErrorHandler(this));
    }

    protected void queryOrder(String orderId, BaseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // The game, platform-game and package ids all come from CommonParams, so it must be filled
        // before any order query.
        params.put("game_id", CommonParams.getInstance().getGameId());
        params.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        params.put("package_id", getGamePackageId());
        params.put("channel", getChannelName());

        String url = ServerConfig.getInstance().buildUrl(3, "order", "channel_order_query");

        // DataCallback carries the reply to listener, and OrderStatusErrorHandler receives
        // failures.
        ApiClient.requestAsync(getChannelName(), getChannelVersion(), url, params,
                new DataCallback(this, listener), new OrderStatusErrorHandler(this));
    }

    protected String postRequest(String url, Map<String, String> params) {
        // Copies params into a new HashMap so that any Map implementation can be passed. The
        // result of HttpClient.request is returned directly instead of through callbacks.
        HashMap<String, String> body = new HashMap<>(params);
        return HttpClient.getInstance().request(HttpClient.HttpMethod.POST, url, body);
    }

    protected final void logLoginVerify(Map<String, String> params) {
        FLogger.i(LOG_TAG, "渠道登录成功,开始验证...");
    }

    // ==================== 推送订单 ====================

    protected void pollPushOrder(BaseListener listener) {
        Map<String, String> params = new HashMap<>();
        // With the default getUserId, user_id is put as null.
        params.put("user_id", getUserId());

        ApiClient.requestAsync(getChannelName(), getChannelVersion(), getBaseUrl() + "?ct=order&ac=get_push_order", params,
                new PayInfoCallback(this, listener), new PushCheckErrorHandler(this));
    }

    protected Class<? extends IOrder> getOrderType() {
        // Default order type; a subclass may return another IOrder implementation.
        return BaseOrderId.class;
    }

    // ==================== 模块属性 ====================

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void setModuleName(String name) {
        this.moduleName = name;
    }

    // ==================== 空方法占位 ====================

    protected final void onReady() {
    }

    protected final void onPrepare() {
    }

    protected final void onCleanup() {
    }

    @Override
    public void showFloatView(Activity activity) {
    }

    @Override
    public void hideFloatView(Activity arg) {
    }

    @Override
    public void uploadAccountTimes(Activity arg, long accountTimes) {
    }

    @Override
    public void onGetRealNameInfo(Activity arg, RealNameCallback cb) {
    }

    @Override
    public void checkRealNameInfo(Activity arg, CheckRealNameInfo info) {
    }

    @Override
    public void onDestroy(Activity arg) {
    }

    @Override
    public void onResume(Activity arg) {
    }

    @Override
    public void onPause(Activity arg) {
    }
}
