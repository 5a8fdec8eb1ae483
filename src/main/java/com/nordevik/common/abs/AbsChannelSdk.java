/*
 * Adapts one payment and login channel to the game's calls for init, login, pay, role-data
 * submission and exit. Each entry point checks shared state flags before it hands off to an
 * abstract channel hook that a subclass implements. Init runs through goChannelInit, which either
 * calls initChannel or first hands off to a background UrlFetchTask; a network-status callback and
 * a local broadcast can start it again. A channel login is verified by the server, and
 * notifyLoginSuc then builds the JSON result, starts a heartbeat and posts delayed handler
 * messages. initModule must run first, because it stores the activity and globalListener that
 * every later path uses.
 */
package com.nordevik.common.abs;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.nordevik.common.abs.innercallbacks.BaseListener;
import com.nordevik.common.abs.innercallbacks.IDialogListener;
import com.nordevik.common.abs.innercallbacks.IinitListener;
import com.nordevik.common.abs.innercallbacks.IloginStateListener;
import com.nordevik.common.abs.innercallbacks.IpayListener;
import com.nordevik.common.abs.innercallbacks.IverifyListener;
import com.nordevik.common.abs.innercallbacks.RealNameCallback;
import com.nordevik.common.abs.net.NetSubscribe;
import com.nordevik.common.abs.net.NetType;
import com.nordevik.common.bean.BaseOrderId;
import com.nordevik.common.bean.CheckRealNameInfo;
import com.nordevik.common.bean.IOrder;
import com.nordevik.common.bean.IResponse;
import com.nordevik.common.bean.ServerLoginResult;
import com.nordevik.common.bean.ConfigInfo;
import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.common.utils.misc.GsonUtil;
import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.sdk.proxy.PayParams;
import com.nordevik.sdk.proxy.UserExtraData;
import com.nordevik.shell.callback.ActivityCallback;
import com.nordevik.shell.callback.ISdkListener;
import com.nordevik.shell.module.ICommonInterface;

import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.crash.CrashHandler;
import cn.nordevik.sdk.dialog.DialogManager;
import cn.nordevik.sdk.net2.ServerConfig;

import cn.nordevik.sdk.core.NetUtils;
import com.nordevik.common.utils.misc.TaskExecutor;
import com.nordevik.common.utils.misc.UiUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * After construction this class only reads hasInitSuccess, getUrlSuccess, isBan, hasLimit and
 * isUpdateApk; they are package-private, so collaborators built with this instance can see them.
 */
public abstract class AbsChannelSdk implements ActivityCallback, ICommonInterface {

    /**
     * Message codes for the main-thread handler. Of these, this class posts only
     * TYPE_UPDATE_TF_DATA, TYPE_CHECK_PACKAGE, TYPE_AFTER_LOGIN and TYPE_ASK_LOGIN.
     */
    private static final int TYPE_SHOW_DOWNTIME_DIALOG = 100;
    private static final int TYPE_SHOW_INIT_DIALOG = 101;
    private static final int TYPE_SHOW_UPDATE_DIALOG = 102;
    private static final int TYPE_CHECK_PACKAGE = 103;
    private static final int TYPE_AFTER_LOGIN = 104;
    private static final int TYPE_CHA_PAY = 200;
    private static final int TYPE_PAY_CHANNEL = 300;
    private static final int TYPE_ASK_LOGIN = 106;
    /**
     * Null until initModule runs; the receiver, UI-thread posts and callbacks all use this stored
     * activity.
     */
    Activity activity;
    private static final int TYPE_UPDATE_TF_DATA = 107;
    public ISdkListener globalListener;
    public static String TAG = "sdk";
    private String moduleName;
    boolean isUpdateApk;
    private ApkUpdateChecker checkUpdate;
    /**
     * Started in the constructor and set to null once initChannel has been called.
     */
    Future<ConfigInfo> defaultGetUrlFuture;
    boolean getUrlSuccess;
    boolean isBan;
    private boolean isNetworkAvailable;
    /**
     * Counts calls to initModule; the limits of 3 and 10 there decide when a call is refused.
     */
    int initTryTimes;
    boolean hasInitSuccess;
    /**
     * Counts login calls made before init has succeeded, and is reset to 0 by the first login
     * after it has.
     */
    private int loginTryTimesWithoutInitSuccess;
    private Timer mTimer;
    IinitListener listener;
    Handler handler;
    /**
     * Read and cleared only by the recharge broadcast, which turns it into a single pay-fail
     * callback.
     */
    String cacheCpOrderId;
    private SdkReceiver sdkRevicer;

    boolean hasLogin;
    String user_id;
    private IloginStateListener iloginStateListener;

    private String resultJson;
    /**
     * first is how many times the cached login has been replayed; second is the cached result
     * JSON.
     */
    Pair<Integer, String> cacheLoginDatas;

    boolean hasLimit;
    SubController.SubControllerListener subControllerlistener;
    /**
     * Built on the first verified login and stopped and dropped on logout, so each session gets a
     * fresh one.
     */
    HeartbeatScheduler forbidsCheck;

    public AbsChannelSdk() {
        isUpdateApk = false;
        getUrlSuccess = false;
        isBan = false;
        isNetworkAvailable = true;
        initTryTimes = 0;
        hasInitSuccess = false;
        loginTryTimesWithoutInitSuccess = 0;
        mTimer = new Timer();
        listener = new ChannelInitListener(this);
        handler = new ChannelMessageHandler(this, Looper.getMainLooper());
        hasLogin = false;
        iloginStateListener = new ChannelLoginStateListener(this);
        hasLimit = false;
        subControllerlistener = new SubControllerCallback(this);
        // The settings load starts as soon as the object exists, so it may already be done when
        // initModule runs.
        defaultGetUrlFuture = ApiRequests.loadSettingsAsync();
    }

    @Override
    public void initModule(Activity activity, ISdkListener globalListener) {
        // The onCreate hook and the counter come before the network check, so a refused call still
        // counts. With no network and no success yet, the fourth call shows a toast and returns;
        // from the eleventh call on, every call is refused whatever the network state.
        FLogger.d(TAG, "开始初始化sdk");
        this.globalListener = globalListener;
        this.activity = activity;
        onCreate(activity);
        ++initTryTimes;
        isNetworkAvailable = NetUtils.isNetworkConnected(activity);
        if (!isNetworkAvailable && initTryTimes > 3 && !hasInitSuccess) {
            Toast.makeText(activity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (initTryTimes > 10) {
            Toast.makeText(activity, "请关闭游戏，检查网络后打开重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The null check keeps the receiver from being registered twice across retried initModule
        // calls; onDestroy clears it so that it can be registered again.
        if (sdkRevicer == null) {
            sdkRevicer = new SdkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.game.sdk.init");
            intentFilter.addAction("cn.game.sdk.exit");
            intentFilter.addAction("cn.game.sdk.recharge");
            // From Android 13 a runtime receiver must declare whether it is exported; before it, a
            // signature permission that only this app holds keeps it unexported. Only this app can
            // send these actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.getApplicationContext().registerReceiver(sdkRevicer, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.getApplicationContext().registerReceiver(sdkRevicer, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
        NetworkMonitor.getInstance().init(activity.getApplication());
        // This registration is undone in onDestroy.
        NetworkMonitor.getInstance().register(this);
        CrashHandler.getInstance().setChannelAndReport(getChannelName(), getChannelVersion());
        goChannelInit();
    }

    /**
     * Runs initChannel directly only once the URL settings have loaded; otherwise the work moves
     * to the CPU pool.
     */
    private void goChannelInit() {
        if (getUrlSuccess) {
            initChannel(activity, listener);
            defaultGetUrlFuture = null;
        } else {
            TaskExecutor.getInstance().getCpuPool().execute(new UrlFetchTask(this));
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Unregisters through the application context, the same context that registered the
        // receiver, and dismisses any update dialog that is still showing.
        NetworkMonitor.getInstance().unregister(this);
        if (sdkRevicer != null) {
            activity.getApplicationContext().unregisterReceiver(sdkRevicer);
            sdkRevicer = null;
        }
        if (checkUpdate != null) {
            checkUpdate.dismissDialog();
            checkUpdate = null;
        }
        FLogger.d(TAG, "onDestroy=======");
    }

    /**
     * An empty per-activity hook, called from initModule; it is separate from the abstract
     * overload that takes the Application.
     */
    protected void onCreate(Activity activity) {

    }

    protected abstract void onCreate(Application application);

    protected void onSetUrl(String url) {
    }

    @NetSubscribe(netType = NetType.AUTO)
    public void _onNetworkStatus(NetType netType) {
        switch (netType) {
            case NONE:
                isNetworkAvailable = false;
                break;
            case MOBILE:
            case WIFI:
                isNetworkAvailable = true;
                if (initTryTimes > 3 && !hasInitSuccess) {
                    goChannelInit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues TYPE_UPDATE_TF_DATA to arrive 2 seconds later and then sends the channel-init
     * request. Both channelInitSuccess and a login while banned come through here.
     */
    final void connectServer() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(TYPE_UPDATE_TF_DATA, 2000L);
        }
        ApiRequests.initChannel(activity, new ConnectCallback(this)
        );
    }

    /**
     * Makes a new update checker on each call and starts its check; the checker it replaces is
     * dismissed only in onDestroy.
     */
    final void notifyInitSuc() {
        FLogger.i(TAG, "回调cp  sdk初始化成功");
        checkUpdate = new ApkUpdateChecker(getChannelName(), getChannelVersion(), new UpdateListenerImpl(this));
        checkUpdate.checkUpdate();
    }


    @Override
    public void login(Activity activity) {
        if (!hasInitSuccess) {
            if (++loginTryTimesWithoutInitSuccess < 5) {
                goChannelInit();
                handler.removeMessages(TYPE_ASK_LOGIN);
                handler.sendEmptyMessageDelayed(TYPE_ASK_LOGIN, 3000L);
            } else {
                UiUtil.showToastOnUiThread(activity, "未初始化成功,请检查网络重启!");
            }
            return;
        }
        loginTryTimesWithoutInitSuccess = 0;
        if (isBan) {
            FLogger.i(TAG, "拦截登录请求,重新请求服务器查看是否拦截");
            // While banned, login asks the server again instead of logging in, and the server's
            // answer decides what comes next.
            connectServer();
            return;
        }
        if (hasLimit) {
            UiUtil.showToastOnUiThread(activity, "无法执行登录操作");
            return;
        }
        if (isUpdateApk) {
            FLogger.d(TAG, "在执行强更操作!");
            return;
        }
        if (hasLogin) {
            // For this game id the cached login result is replayed up to five times before forcing a logout
            if ("193".equals(CommonParams.getInstance().getGameId())) {
                if (cacheLoginDatas != null) {
                    // The counter starts at 0 in notifyLoginSuc, and each replay raises it by one,
                    // up to 5. The next call, with the counter at 5, logs out and returns without
                    // starting a new channel login.
                    if (cacheLoginDatas.first < 5) {
                        cacheLoginDatas = new Pair<Integer, String>(cacheLoginDatas.first + 1, cacheLoginDatas.second);
                        activity.runOnUiThread(new LoginSuccessTask(this)
                        );
                    } else {
                        logout(activity, false);
                    }
                    return;
                }
            }
            // Once logged in, the stored result JSON is sent back again and the channel is not
            // asked.
            if (!TextUtils.isEmpty(resultJson)) {
                globalListener.onLoginSuc(resultJson);
                return;
            }
        }
        // Reached when not logged in, or when logged in but no result JSON is stored.
        loginChannel(activity, iloginStateListener);
    }

    /**
     * Logs under the channel name as the tag, and writes a fixed text for null so that toString is
     * never called on null.
     */
    protected final void logd(Object o) {
        if (o == null) {
            Log.d(getChannelName(), "null object");
            return;
        }
        Log.d(getChannelName(), o.toString());
    }

    /**
     * A subclass can override this to change how the login map is sent; by default it goes
     * straight to the channel-login request.
     */
    protected void getLoginParams(HashMap<String, String> map, BaseListener baseListener) {
        ApiRequests.channelLogin(map, baseListener);
    }

    /**
     * The server's answer reaches LoginVerifyCallback, which wraps the caller's IverifyListener.
     */
    final void loginVerify(final Map<String, String> loginParams, final IverifyListener veriCallback) {
        ApiRequests.serverLogin(loginParams, new LoginVerifyCallback(this, veriCallback)
        );
    }

    protected abstract void loginChannel(Activity activity, IloginStateListener listener);


    public String getUser_id() {
        return user_id;
    }

    final void notifyLoginSuc(final ServerLoginResult result, final IverifyListener veriCallback) {
        // user_id is the duplicate guard: a second verification result for the same user while
        // logged in returns here without calling back again. A null user id from the server
        // throws at this point.
        String userid = result.getUser_id();

        if (hasLogin && userid.equals(user_id)) {
            FLogger.d(TAG, "cur_userid is equals userid");
            return;
        }
        user_id = userid;
        hasLogin = true;
        Map<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("userId", user_id);
        userInfo.put("new_sign", result.getNew_sign());
        // A channel id of -1 from the server means none was given, so the SDK-wide channel id is
        // used instead.
        int channelId = result.getF_channel_id();
        if (channelId == -1) {
            channelId = HYGameSdk.getInstance().getChannelId();
        }
        userInfo.put("channelId", String.valueOf(channelId));
        String channelName = result.getF_channel();
        if (TextUtils.isEmpty(channelName)) {
            channelName = HYGameSdk.getInstance().getChannelName();
        }

        String channelVersion = getChannelVersion();

        // The version is kept only when the reported channel is this adapter's own. If the server
        // names a different channel than getChannelName, channelVersion is sent as "1.0".
        if (!channelName.equals(getChannelName())) {
            channelVersion = "1.0";
        }
        userInfo.put("channelName", channelName);
        userInfo.put("channelVersion", channelVersion);

        // For game id "211" the packageId field carries the platform game id instead of the
        // package id.
        if ("211".equals(CommonParams.getInstance().getGameId())) {
            userInfo.put("packageId", CommonParams.getInstance().getPfGameId());
        } else {
            userInfo.put("packageId", CommonParams.getInstance().getPackageId());
        }
        userInfo.put("timestamp", result.getTimestamp());
        userInfo.put("guid", result.getGuid());
        userInfo.put("cp_ext", result.getCp_ext());
        // A null age, adult status or visitor flag is sent as "0".
        userInfo.put("age", result.getAge() == null ? "0" : result.getAge());
        userInfo.put("realNameStatus", result.getAdultStatus() == null ? "0" : result.getAdultStatus());
        userInfo.put("isVisitors", result.getIsVisitors() != null ? result.getIsVisitors() : "0");
        if (veriCallback != null) {
            // Extra fields from the verify callback are merged last, so any key they share with
            // the base fields replaces the base value.
            Map<String, String> subMap = veriCallback.onVerifySuccess(result);
            if (subMap != null) {
                userInfo.putAll(subMap);
            }
        }
        resultJson = GsonUtil.GsonToString(userInfo);
        FLogger.w(TAG, "回调cp 登录验证成功:" + resultJson);

        // Built once per session because logout sets it to null; start is called on every
        // successful login.
        if (forbidsCheck == null) {
            forbidsCheck = new HeartbeatScheduler(user_id, getChannelName(),
                    getChannelVersion(), getTimer(), AbsChannelSdk.this);

        }
        forbidsCheck.start();
        // Resets the replay counter to 0 for the new session.
        cacheLoginDatas = new Pair<Integer, String>(0, resultJson);
        UiUtil.runOnUiThread(activity, new LoginSuccessNotifier(this)
        );
        // TYPE_AFTER_LOGIN arrives after 1 second and TYPE_CHECK_PACKAGE after 2 seconds.
        handler.sendEmptyMessageDelayed(TYPE_CHECK_PACKAGE, 2000);
        handler.sendEmptyMessageDelayed(TYPE_AFTER_LOGIN, 1000);
    }

    @Override
    public void logout(Activity activity, boolean isCallback) {
        if (!hasLogin) {
            FLogger.e(TAG, "还未登录!");
            return;
        }
        // The flag is cleared before the channel call, so a re-entrant logout from a channel
        // callback returns at the check above. user_id is kept, but notifyLoginSuc only skips a
        // repeat result while still logged in.
        hasLogin = false;
        FLogger.i(TAG, "开始渠道sdk登出...");
        logoutChannel(activity, isCallback);
        // Dropping the heartbeat lets the next login build a new one for whichever user logs in
        // then.
        if (forbidsCheck != null) {
            forbidsCheck.stop();
            forbidsCheck = null;
        }
    }

    protected abstract void logoutChannel(Activity activity, boolean isCallback);

    @Override
    public void showFloatView(Activity activity) {

    }

    @Override
    public void hideFloatView(Activity activity) {

    }

    @Override
    public void uploadAccountTimes(Activity activity, long time) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo checkRealNameInfo) {
    }

    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback) {

    }

    @Override
    public final void pay(final Activity activity, final PayParams params) {
        if (!hasInitSuccess) {
            UiUtil.showToastOnUiThread(activity, "未初始化成功，停止支付!");
            return;
        }
        if (!hasLogin) {
            UiUtil.showToastOnUiThread(activity, "登录状态已经丢失，请重启游戏再试！！");
            return;
        }
        if (isUpdateApk) {
            return;
        }
        ApiRequests.makeOrder(params, getUser_id(), getChannelOrderSpecialParam(params), getOrderClass(),
                new PayOrderCallback(this, params, activity)
        );
    }

    /**
     * The default adds no channel-specific order parameters.
     */
    protected Map<String, String> getChannelOrderSpecialParam(PayParams params) {
        return null;
    }

    /**
     * The order response is parsed as BaseOrderId unless a subclass returns its own IOrder type.
     */
    protected Class<? extends IOrder> getOrderClass() {
        return BaseOrderId.class;
    }

    /**
     * Wraps a message and an order id into the JSON sent back with a payment result. For msg
     * "cancel" and orderid "A1" it yields an object with orderId "A1" and ext "cancel".
     * JSONObject.put with a null value leaves that key out.
     */
    final String getRmsg(String msg, String orderid) {
        JSONObject rmsg = new JSONObject();
        try {
            rmsg.put("orderId", orderid);
            rmsg.put("ext", msg);
        } catch (Exception e) {
            FLogger.a(TAG, e);
        }
        return rmsg.toString();
    }

    protected abstract void payChannel(Activity activity, PayParams params, IpayListener mpayListener
    );

    @Override
    public void submitData(Activity activity, UserExtraData userExtraData) {
        if (!hasInitSuccess) {
            FLogger.e(TAG, "has not init ");
            return;
        }
        int dataType = userExtraData.getDataType();
        String serverInfo = userExtraData.getServerId();
        String serverName = userExtraData.getServerName();
        String roleId = userExtraData.getRoleId();
        String roleName = userExtraData.getRoleName();
        if (dataType == 1) {
            if (TextUtils.isEmpty(serverInfo) || TextUtils.isEmpty(serverName)) {
                Log.e(TAG, "server info is empty");
                return;
            }
        } else {
            if (TextUtils.isEmpty(serverInfo) || TextUtils.isEmpty(serverName) || TextUtils.isEmpty(roleId) || TextUtils.isEmpty(roleName)) {
                Log.e(TAG, "role info is empty");
                return;
            }
        }
        if (dataType == 2 || dataType == 3 || dataType == 4) {
            TaskExecutor.getInstance().getCpuPool().execute(new DataReportTask(this, userExtraData, dataType)
            );
        }
        FLogger.i(TAG, "start submitChannelData!" + dataType);
        submitChannelData(activity, userExtraData);
    }

    protected abstract void submitChannelData(Activity activity, UserExtraData userExtraData);

    @Override
    public void exit(Activity activity) {
        // The same listener is used by the channel's own exit UI and by the fallback dialog. The
        // fallback is shown when init has not succeeded or when exitChannel returns false.
        ExitDialogListener listener = new ExitDialogListener(this, activity);
        if (!hasInitSuccess || !exitChannel(activity, listener)) {
            FLogger.d(TAG, "exitNormal");
            new DialogManager(activity,
                    "确认退出", "继续游戏", "退出游戏", listener
            ).show(3);
        }
    }

    protected abstract boolean exitChannel(Activity activity, IDialogListener listener);

    @Override
    public String getGamePackageId() {
        return CommonParams.getInstance().getPackageId();
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    protected final String getBaseUrl() {
        // Reads entry 3 of the server configuration as the base URL.
        return ServerConfig.getInstance().getValue(3).toString();
    }

    public void checkPush(BaseListener baseListener) {
        // Uses the current user_id, which is null before the first login.
        ApiRequests.getPushOrder(baseListener, user_id);
    }

    protected void checkAndCollectPay(String orderid, String channelOrderid, BaseListener baseListener) {
        ApiRequests.checkOrder(orderid, channelOrderid, baseListener);
    }

    protected void checkOrderStatus(String orderid, BaseListener baseListener) {
        ApiRequests.queryChannelOrder(orderid, baseListener);
    }

    protected String post(String sUrl, Map<String, String> params) {
        // Copies the params into a new map before the POST, so the caller's map is not passed on.
        return HttpClient.getInstance()
                .request(HttpClient.HttpMethod.POST, sUrl, new HashMap(params)
                );
    }


    public static <T extends IResponse> T postNafCommonApi(String url, Map<String, String> params, Class<T> typeT) {
        return ApiRequests.postRequestForResult(url, params, typeT);
    }


    protected static void uploadMonitorLog(Map<String, String> params) {
        ApiRequests.uploadMonitorLog(params);
    }

    protected Timer getTimer() {
        return mTimer;
    }

    final protected void channelInitFail(String message) {
        // An empty or null message is replaced with a fixed text. The listener is always called on
        // the main thread: directly if the caller is already there, otherwise through
        // InitFailedNotifier.
        if (TextUtils.isEmpty(message)) {
            message = "无信息";
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (globalListener != null) {
                globalListener.initFailed(message);
            }
        } else {
            UiUtil.runOnUiThread(activity, new InitFailedNotifier(this, message)
            );
        }
    }

    final protected void channelInitSuccess(Map<String, String> initLogicUrls) {
        // The URL map is not used; success simply goes on to the server connection.
        connectServer();
    }

    final protected void channelLoginSuccess(Map<String, String> baseData) {
        FLogger.i(TAG, "渠道登录成功,开始验证...");
    }

    final protected void channelPaySuccess() {

    }

    final protected void channelLoginFail() {

    }

    final protected void channelPayFail() {

    }


    protected abstract void initChannel(Activity activity, IinitListener listener);

    /**
     * finish runs even when doWork throws, and an exception is only printed, so it never reaches
     * the pool thread.
     */
    abstract class TaskRunner implements Runnable {
        @Override
        public void run() {
            try {
                doWork();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        }

        abstract void doWork();

        abstract void finish();
    }

    /**
     * Moves both pay outcomes onto the UI thread through PaySuccessTask and PayFailTask, after
     * logging them.
     */
    class PayCallback implements IpayListener {
        final AbsChannelSdk sdk = AbsChannelSdk.this;

        PayCallback() {
        }

        @Override
        public void onPaySuc(final String result) {
            FLogger.w(TAG, "回调cp 支付成功:" + result);
            UiUtil.runOnUiThread(activity, new PaySuccessTask(this, result));
        }

        @Override
        public void onPayFail(final String message) {
            FLogger.w(TAG, "回调cp 支付失败:" + message);
            UiUtil.runOnUiThread(activity, new PayFailTask(this, message));
        }
    }


    /**
     * Dispatches on the action: re-init, exit, or a recharge result. A recharge result counts as a
     * failure only when status is 0, which is also the value when the extra is missing, and a
     * cached order id exists. Clearing the id afterwards makes each cached order produce at most
     * one failure callback.
     */
    private class SdkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "cn.game.sdk.init")) {
                initChannel(activity, listener);
            } else if (Objects.equals(intent.getAction(), "cn.game.sdk.exit")) {
                exit(activity);
            } else if (Objects.equals(intent.getAction(), "cn.game.sdk.recharge")) {
                if ("result".equals(intent.getStringExtra("action"))) {
                    int status = intent.getIntExtra("status", 0);
                    String msg = intent.getStringExtra("message");
                    if (status == 0 && cacheCpOrderId != null) {
                        globalListener.onPayFail(getRmsg(msg, cacheCpOrderId));
                        cacheCpOrderId = null;
                    }
                }
            }
        }
    }
}
