/*
 * Bridges the host game framework's channel abstraction to SdkCore. It forwards initialization,
 * login, logout, payment, exit, float-view toggling and lifecycle hooks, and wraps each result in
 * a helper callback class built with a reference back to this object. After login, two TimerTasks
 * on the base class timer repeat every minute: a push task and a play-time task. The play-time
 * task's elapsed milliseconds build up in playTimestamp through caculateTime. Payment builds a
 * signed, encrypted pay URL and reports order and payment events to MonitorManage. Channel id and
 * name keep their constructor values unless onCreate, which reads application meta-data, runs
 * before initChannel passes them on.
 */
package cn.nordevik.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.valtato.monitor.sdk.MonitorManage;
import com.google.gson.Gson;
import com.nordevik.common.ReleasePro;
import com.nordevik.common.abs.AbsChannelSdk;
import com.nordevik.common.abs.ApiRequests;
import com.nordevik.common.abs.CommonParams;
import com.nordevik.common.abs.innercallbacks.IDialogListener;
import com.nordevik.common.abs.innercallbacks.IinitListener;
import com.nordevik.common.abs.innercallbacks.IloginStateListener;
import com.nordevik.common.abs.innercallbacks.IpayListener;
import com.nordevik.common.abs.innercallbacks.RealNameCallback;
import com.nordevik.common.bean.ServerLoginResult;
import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.sdk.proxy.PayParams;
import com.nordevik.sdk.proxy.UserExtraData;
import com.nordevik.shell.callback.ActivityCallback;
import com.nordevik.shell.callback.IAppication;

import cn.nordevik.sdk.core.account.AccountManager;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.dialog2.ConfirmDialog;
import cn.nordevik.sdk.model.ApiResponse;
import cn.nordevik.sdk.model.AppConfig;
import cn.nordevik.sdk.model.PayParams2;
import cn.nordevik.sdk.net2.ApiClient;
import cn.nordevik.sdk.net2.ServerConfig;
import cn.nordevik.sdk.pay.BuoyLogger;
import cn.nordevik.sdk.util.CryptoUtil;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.Md5Util;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NordevikChannelSdk extends AbsChannelSdk implements ActivityCallback, IAppication {
    /**
     * Message codes read by the handler callback on mHandler; pushCollect posts
     * HANDLER_ACTION_PAY.
     */
    static final int HANDLER_ACTION_PAY = 1001;
    static final int HANDLER_ACTION_TOAST = 1002;
    static final int HANDLER_ACTION_ASK_REALNAME = 1003;

    private int channelId = 0;
    private String channelName = "daqian";
    /**
     * When true, reportPlaytime returns at once without scheduling. loginSuc resets it to false.
     */
    boolean canStopReportPlayTime = false;

    /**
     * Cleared to null by loginSuc once the login result has been delivered to the listener.
     */
    ServerLoginResult cacheServerLoginResult;
    Activity mActivity;
    IloginStateListener listener;

    private ChangeUserReceiver changeUserRevice;

    private TimerTask pushCollectRunnable, reportPlaytimeRunable;
    /**
     * One minute in milliseconds. It is the repeat period of both timer tasks and the initial
     * delay of the push task.
     */
    private static final int PLAYE_TIME_INTERVAL = 1000 * 60;

    private boolean hasEnterGame;
    /**
     * Wall-clock time of the last caculateTime sample. Zero means no sample yet, so the next call
     * only starts the clock.
     */
    private long lastAddReportTimestamp = 0;
    /**
     * Accumulated play time in milliseconds, reset to 0 whenever sampling restarts from
     * lastAddReportTimestamp == 0.
     */
    long playTimestamp = 0;

    /**
     * Stays null or empty until login fills it. Timing uploads, push scheduling and time
     * accumulation all skip while it is empty.
     */
    String userId;

    public NordevikChannelSdk() {
        // Constructor default that onCreate can replace with meta-data values for the same key.
        if (HYGameSdk.getKey().equals("sy")) {
            channelId = 1190;
            channelName = "shiyi";
        }
    }
    /**
     * Field initializers run before the constructor body, so the handler exists from construction.
     * It is bound to the main looper, so delayed messages are handled on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback(this));

    /**
     * A response code of 0 shows the nested data message, and any other code shows the top-level
     * msg. The confirm button's listener receives the whole response.
     */
    final void createDialog(ApiResponse data) {
        String text;
        if (data.getCode() == 0) {
            text = data.getData().getMessage();
        } else {
            text = data.getMsg();
        }
        ConfirmDialog dialog = new ConfirmDialog(mActivity, text, "确定");
        dialog.setConfirmListener(new IdentifyDialogListener(this, data));
        dialog.show();

    }
    TimerTask buildCollectTimerTask() {
        return new PushTimerTask(this);
    }

    TimerTask buildReportTimerTask() {
        return new PlaytimeTimerTask(this);
    }
    /**
     * The interval t is in milliseconds and is sent to requestPayment in whole seconds, so
     * loginSuc's 2000 becomes 2. Nothing is sent without a current activity and a user id.
     */
    void uploadAccountTimes(long t, boolean send) {
        Activity activity = AccountManager.getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        SdkCore.getInstance().requestPayment(activity,
                userId,
                CommonParams.getInstance().getPfGameId(),
                t / 1000, send, new PlaytimeResultListener(this));

    }

    /**
     * Adds the wall-clock time since the previous sample to playTimestamp. Example: a first call
     * at T only records T, and a call at T+60000 adds 60000 ms. No user id means no sampling.
     */
    final void caculateTime() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        if (lastAddReportTimestamp == 0) {
            lastAddReportTimestamp = timestamp;
            playTimestamp = 0;
            return;
        }
        playTimestamp += timestamp - lastAddReportTimestamp;
        lastAddReportTimestamp = timestamp;
    }

    private void reportPush() {
        // The old task is cancelled before a new one is scheduled, so repeated resumes never leave
        // two push tasks running.
        if (pushCollectRunnable != null) {
            pushCollectRunnable.cancel();
        }

        pushCollectRunnable = buildCollectTimerTask();
        long period = PLAYE_TIME_INTERVAL;
        // The first run waits a full minute, then repeats every minute at a fixed rate.
        getTimer().scheduleAtFixedRate(pushCollectRunnable, period, period);

    }

    private void stopPush() {
        if (pushCollectRunnable != null) {
            pushCollectRunnable.cancel();
            pushCollectRunnable = null;
        }

    }

    protected void reportPlaytime(boolean now) {
        // Once canStopReportPlayTime is set, neither sampling nor rescheduling happens until
        // loginSuc clears it.
        if (canStopReportPlayTime) {
            return;
        }
        // Sampling first keeps time accrued under the old task before that task is cancelled.
        caculateTime();
        if (reportPlaytimeRunable != null) {
            reportPlaytimeRunable.cancel();
        }
        // The play-time task starts after 100 ms, much sooner than the push task's one-minute
        // delay.
        long delay = 100;
        long period = PLAYE_TIME_INTERVAL;

        reportPlaytimeRunable = buildReportTimerTask();
        getTimer().scheduleAtFixedRate(reportPlaytimeRunable, delay, period);
    }

    final void stopReportPlaytime() {
        // Takes one last sample so time up to the pause is counted before the task is cancelled.
        caculateTime();
        if (reportPlaytimeRunable != null) {
            reportPlaytimeRunable.cancel();
            reportPlaytimeRunable = null;
        }

    }

    /**
     * Parses a pushed order JSON, reports the order id to MonitorManage, then posts the same JSON
     * to mHandler 20 seconds later as HANDLER_ACTION_PAY. A type of "12" maps to alipay, and every
     * other value, including 0 and 11, keeps weixinpay.
     */
    final void pushCollect(String json) {
        Activity activity = AccountManager.getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            // On malformed JSON, JSONException is caught and neither the report nor the delayed
            // message happens.
            JSONObject jsonObject = new JSONObject(json);
            String orderId = jsonObject.optString("order_id", "");
            String str = jsonObject.optString("type", "0");
            int type = Integer.parseInt(str);
            String payType = "weixinpay";

            switch (type) {
                case 0:
                case 11:
                    break;
                case 12:
                    payType = "alipay";
                    break;
            }

            int amount = jsonObject.optInt("amount", 0); // 金额
            String currencyType = jsonObject.optString("currency_type", "CNY");
            String productDesc = jsonObject.optString("product_desc", "");
            String productName = jsonObject.optString("product_name", "");
            String productId = jsonObject.optString("product_id", "0");
            int buyNum = jsonObject.optInt("product_count", 0);

            Log.d("push collectOrderId", orderId + "---" + payType + "---" + amount);
            MonitorManage.getInstance().collectOrderId(activity, orderId, payType, currencyType, amount);


            Message message = Message.obtain();
            message.what = HANDLER_ACTION_PAY;
            message.obj = json;
            mHandler.sendMessageDelayed(message, 20 * 1000);
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Parses the same push JSON as pushCollect but reports a completed payment, with product
     * fields and count, instead of an order id. Nothing is posted to the handler.
     */
    final void pushPay(String json) {
        Activity activity = AccountManager.getCurrentActivity();
        if (activity == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String orderId = jsonObject.optString("order_id", "");
            String str = jsonObject.optString("type", "0");
            int type = Integer.parseInt(str);
            String payType = "weixinpay";
            switch (type) {
                case 0:
                case 11:
                    break;
                case 12:
                    payType = "alipay";
                    break;
            }
            int amount = jsonObject.optInt("amount", 0); // 金额
            String currencyType = jsonObject.optString("currency_type", "CNY");
            String productDesc = jsonObject.optString("product_desc", "");
            String productName = jsonObject.optString("product_name", "");
            String productId = jsonObject.optString("product_id", "0");
            int buyNum = jsonObject.optInt("product_count", 0);

            Log.d("push collectPay", orderId + "---" + payType + "---" + amount);
            MonitorManage.getInstance().collectPay(activity,
                    productDesc,
                    productName,
                    productId,
                    buyNum,
                    orderId,
                    payType,
                    currencyType,
                    amount,
                    true);


        } catch (JSONException e) {
            e.printStackTrace();

        }

    }


    @Override
    protected void initChannel(final Activity activity, final IinitListener initlistener) {
        SdkCore sdk = SdkCore.getInstance();
        sdk.setLogEnabled(ReleasePro.SHOW_LOG);
        sdk.setChannelInfo(getChannelName(), getChannelId(), getChannelVersion());
        mActivity = activity;
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        if (d != null) {
            d.getSize(outSize);
        } else {
            outSize.x = 0;
            outSize.y = 0;
        }
        AppConfig appConfig = new AppConfig();
        appConfig.setName(CommonParams.getInstance().getGameId());
        appConfig.setVersion(CommonParams.getInstance().getPackageId());
        appConfig.setUrl(CommonParams.getInstance().getPfGameId());
        appConfig.setMessage(CommonParams.getInstance().getGameName());
        appConfig.setLabel(CommonParams.getInstance().getTf_planId());
        // Landscape is read from mActivity, which was set a few lines above.
        appConfig.setEnabled(getLandscape(activity));
        appConfig.setCount(outSize.x);
        appConfig.setLimit(outSize.y / 2);
        // Channel name, id and version were pushed to SdkCore above so that they are in place
        // before initSdk runs.
        sdk.initSdk(activity, appConfig, new InitCallback(this, initlistener));
        sdk.setRoleCallback(new GlobalCallback(this));


    }



    @Override
    protected void onSetUrl(String url) {
        super.onSetUrl(url);
        // Also hands the URL to the core ServerConfig parser, which is a different class from the
        // net2 ServerConfig used for pay URLs.
        cn.nordevik.sdk.core.ServerConfig.getInstance().parseConfig(url);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Both timers stop while paused. onResume restarts them.
        stopPush();
        stopReportPlaytime();
        MonitorManage.getInstance().onPause(activity);
        Logger2.debug(TAG, "onPause");
        try {
            SdkCore.getInstance().toggleFloatView(activity, false, false, false);

        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        mActivity = activity;

        // The push task restarts only for a logged-in user. Play-time scheduling always restarts,
        // though its sampling does nothing without a user id.
        if (!TextUtils.isEmpty(userId)) {
            reportPush();
        }
        reportPlaytime(false);
        SdkCore.getInstance().onActivityDestroy(activity);
        MonitorManage.getInstance().onResume(activity);
        try {
            // The float view stays hidden when not logged in. It is shown only once logged in and
            // after entering the game.
            if (!HYService.isLogin) {
                SdkCore.getInstance().toggleFloatView(activity, false, false, false);
            } else if (hasEnterGame) {
                SdkCore.getInstance().toggleFloatView(activity, true, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy(final Activity activity) {
        Logger2.debug(TAG, "onDestroy");
        try {
            // The receiver is registered on the application context in loginChannel, so it must be
            // unregistered on that same context.
            if (changeUserRevice != null) {
                activity.getApplicationContext().unregisterReceiver(changeUserRevice);
                changeUserRevice = null;
            }

            SdkCore.getInstance().stopService(activity);

            // Blanks the stored qianxi_uid preference. This uses mActivity, not the activity
            // argument.
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mActivity);
            SharedPreferences.Editor editor = p.edit();
            editor.putString("qianxi_uid", "");
            editor.commit();

        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }

    }

    @Override
    protected void loginChannel(final Activity activity, final IloginStateListener loginlistener) {
        listener = loginlistener;

        // Registers the change-user receiver only once, even across repeated logins.
        if (changeUserRevice == null) {
            changeUserRevice = new ChangeUserReceiver();

            IntentFilter intentFilter = new IntentFilter("cn.game.change.user");
            intentFilter.addAction("cn.qianxi.sdk.pay.action");
            // API 33 and later require an explicit export flag. Older versions restrict senders
            // with a package-scoped permission string instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.getApplicationContext().registerReceiver(changeUserRevice, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.getApplicationContext().registerReceiver(changeUserRevice, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }

        }
        MonitorManage.getInstance().onLaunchApp(activity);
        NetUtils.getInstance(activity).sendUserRegLog("", 1);

        // The result arrives through LoginCallback, which holds both this object and the login
        // listener.
        SdkCore.getInstance().openLogin(activity, new LoginCallback(this, loginlistener));
    }
    final void loginFromPolymer(Map<String, String> params) {
        // Sends the params to the server login API. LoginResultCallback receives both this object
        // and the original params.
        ApiRequests.serverLogin(params, new LoginResultCallback(this, params));
    }
    /**
     * Without a registered login listener, the whole success path is skipped, including timers and
     * the timing upload.
     */
    final void loginSuc(ServerLoginResult loginResult) {
        if (listener == null) {
            return;
        }

        listener.onLoginSuc(loginResult);

        MonitorManage.getInstance().collectLogin("zhanghao", userId);

        canStopReportPlayTime = false;
        reportPush();
        reportPlaytime(true);
        uploadAccountTimes(2000, true);
        // For this single game id, login itself marks the game as entered, so onResume can show
        // the float view right away.
        if (Objects.equals(CommonParams.getInstance().getPfGameId(), "523")) {
            hasEnterGame = true;
        }
        cacheServerLoginResult = null;
    }

    @Override
    protected void logoutChannel(Activity activity, boolean logoutInvoked) {
        SdkCore.getInstance().toggleFloatView(mActivity, false, true, false);
        hasEnterGame = false;
        HYService.isLogin = false;
        if (listener != null) {
            // The user id is cleared only when a listener exists, so later timing work stops.
            userId = null;
            listener.onLogout(logoutInvoked);
        }
    }

    @Override
    protected void submitChannelData(Activity activity, UserExtraData params) {

        SdkCore.getInstance().submitExtraData(activity, params);

        // Data types 2, 3 and 4 mark the game as entered. Only type 3 also shows the float view.
        if (params.getDataType() == 4 || params.getDataType() == 3 || params.getDataType() == 2) {
            hasEnterGame = true;
        }
        if (params.getDataType() == 3) {
            SdkCore.getInstance().toggleFloatView(activity, true, true, false);
        }


    }

    @Override
    protected void payChannel(final Activity activity, final PayParams payParams, final IpayListener payListener) {
        // Copies the caller's pay fields into PayParams2 setters as shown. getPayUrl then reads
        // those setters back to build its map.
        PayParams2 params = new PayParams2();

        params.setRoleId(userId);
        params.setPayType(payParams.getTotalPrice());
        params.setSign(payParams.getOrderId());
        params.setServerId("" + payParams.getServerId());
        params.setRoleId2(payParams.getServerName());
        params.setOrderId(payParams.getRoleId());
        params.setProductId(payParams.getRoleName());
        params.setExtraParams("" + System.currentTimeMillis());
        params.setCurrency(payParams.getOrder().getOrder_id());
        // The URL is built and stored as the pay code before the notify URL is set on params.
        String payUrl = getPayUrl(params);
        Logger2.debug(TAG, "url:" + payUrl);
        params.setPayCode(payUrl);

        String notifyUrl = ServerConfig.getInstance().buildUrl(3, "order", "check_h5");
        params.setNotifyUrl(notifyUrl);
        MonitorManage.getInstance().collectOrderId(activity, payParams.getOrder().getOrder_id(), "", "CNY", payParams.getTotalPrice());
        // Payment runs on mActivity. PayResultCallback2 keeps the original activity and params for
        // reportPay.
        SdkCore.getInstance().pay(mActivity, params, new PayResultCallback2(this, payListener, activity, payParams));
    }

    /**
     * Reports a finished payment only when equal_date is "1". Type 0 maps to weixinpay, 12 to
     * alipay, and 11 or anything else leaves the type empty. An amount of 0 returns before any
     * report, and malformed JSON leaves equalDate at "0", so nothing is reported.
     */
    final void reportPay(Activity activity, PayParams payParams, String s) {
        String payType = "";
        String orderId = "";
        float amount = 0;
        String equalDate = "0";

        try {
            JSONObject jsonObject = new JSONObject(s);
            equalDate = jsonObject.optString("equal_date", "0");

            orderId = jsonObject.optString("orderId", "");
            String str = jsonObject.optString("type", "0");
            int type = Integer.parseInt(str);
            switch (type) {
                case 0:
                    payType = "weixinpay";
                    break;
                case 11:
                    break;
                case 12:
                    payType = "alipay";
                    break;
            }
            float payAmount = jsonObject.optInt("amount", 0); // 金额
            if (payAmount == 0) {
                return;
            }
            String currency_amount = String.valueOf(jsonObject.optInt("money", 0));
            // The reported amount comes from the integer money field, not from amount, which only
            // guards the early return and the log line.
            amount = Float.parseFloat(currency_amount);


            Logger2.error("Fusion_sdk", orderId + "---" + payType + "---" + payAmount);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        if ("1".equals(equalDate)) {
            MonitorManage.getInstance().collectPay(activity,
                    payParams.getProductDesc(),
                    payParams.getProductName(),
                    payParams.getProductId(),
                    payParams.getBuyNum(),
                    orderId,
                    payType,
                    "CNY",
                    amount,
                    true);
        }
    }

    /**
     * Builds a parameter map and signs it with an MD5 of eight fields concatenated in a fixed
     * order, ending with the app key. The map is serialized to JSON, encrypted with a key derived
     * from the current second, and appended to the pay path as p, with that second as ts.
     */
    private String getPayUrl(PayParams2 params) {
        Map<String, String> map;
        {
            String channel = getChannelName();
            String channel_version = getChannelVersion();

            map = ApiClient.buildParams(channel, channel_version);
        }
        map.put("uid", params.getServerId());
        map.put("server_id", "" + params.getProductId());
        map.put("server_name", params.getRoleId());
        map.put("role_id", params.getOrderId());
        map.put("user_name", params.getNotifyUrl());
        map.put("fee", "" + params.getPayType());
        map.put("callback_info", params.getCurrency());
        map.put("cpOrderId", params.getSign());
        map.put("timestamp", params.getExtraParams());
        map.put("sdk", "android");
        // device copies the deviceId entry that ApiClient.buildParams placed in the map.
        map.put("device", map.get("deviceId"));
        map.put("app_name", mActivity.getPackageName());

        // The notify URL is the base URL, then the channel name, then "_notify.php".
        map.put("notify_url", String.format(Locale.CHINA, "%s%s_notify.php", getBaseUrl(), channelName));
        String pfGameId = CommonParams.getInstance().getPfGameId();
        String appKey = CommonParams.getInstance().getAppKey();
        map.put("game_id", pfGameId);
        map.put("app_key", appKey);

        // The field order here must match the order the receiving side uses to check the
        // signature. Any change alters the hash.
        String sign = Md5Util.md5(map.get("uid") + map.get("server_id") + map.get("server_name") + map.get("role_id")
                + map.get("callback_info") + map.get("notify_url") + map.get("timestamp") + map.get("app_key"));

        map.put("sign", sign);

        String json = new Gson().toJson(map);
        params.setExtraJson(json);
        // This seconds value both seeds the key and travels as ts, so the key can be rebuilt from
        // the URL.
        String timestamp = "" + (System.currentTimeMillis() / 1000);
        String md5 = Md5Util.md5(timestamp);
        md5 = md5 + md5 + md5 + md5;
        // the 16-char key is every fifth character of the repeated timestamp hash
        String key = new String();
        // If the hash is 32 characters, the repeated string is 128 long and the 16th character is
        // taken at index 75, so the length check ends the loop early.
        for (int i = 0; i <= md5.length() - 1; i += 5) {
            if (key.length() >= 16) {
                break;
            }
            key += md5.charAt(i);
        }
        String param = CryptoUtil.encrypt(json, key);

        StringBuffer urlreturn2 = new StringBuffer();
        String path = ServerConfig.getInstance().buildPath(0, "?");
        // Falls back to defaultText plus "/v1/pay?" only when the configured path is empty and a
        // default exists.
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(ServerConfig.defaultText)) {
            path = ServerConfig.defaultText + "/v1/pay?";
        }
        urlreturn2.append(path).append("&p=" + param).append("&ts=" + timestamp);

        return urlreturn2.toString();
    }

    private class ChangeUserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions reach this receiver, but only the change-user action is
            // handled. It signals a logout and hides the float view.
            if (Objects.equals(intent.getAction(), "cn.game.change.user")) {

                Logger2.debug(TAG, "ChangeUserRevicer onReceive");
                if (listener != null) {
                    listener.onLogout(true);
                    SdkCore.getInstance().toggleFloatView(mActivity, false, true, false);
                }
            }
        }
    }

    @Override
    protected boolean exitChannel(Activity activity, final IDialogListener dialogListener) {
        SdkCore.getInstance().exitGame(activity, new ExitCallback(this, activity, dialogListener));
        // Returning true tells the caller that the channel handles the exit, through ExitCallback.
        return true;
    }


    /**
     * A null context returns false, but the orientation itself is read from mActivity rather than
     * from the context.
     */
    protected boolean getLandscape(final Context context) {
        if (context == null) {
            return false;
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    @Override
    public int getChannelId() {
        return channelId;
    }

    @Override
    public String getChannelName() {
         return channelName;

    }

    @Override
    public void onGetRealNameInfo(Activity mainActivity, RealNameCallback cb) {
        super.onGetRealNameInfo(mainActivity, cb);
        if (cb != null) {
            cb.onGetRealNameResult(SdkCore.getInstance().isChargeEnabled(),
                    SdkCore.getInstance().getChannelVersion());
        }

    }

    /**
     * This and the later empty overrides satisfy the lifecycle interfaces with no channel-specific
     * work.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onCreate(Application application) {
        Logger2.debug(TAG, "application  onCreate");

        String key = HYGameSdk.getKey();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data keys take the form key_channel_id and key_channel_name. A missing entry
            // keeps the current value.
            channelId = applicationInfo.metaData.getInt(String.format(Locale.CHINA, "%s_channel_id", key), channelId);
            channelName = applicationInfo.metaData.getString(String.format(Locale.CHINA, "%s_channel_name", key), channelName);
            // The logger gets the channel name after it may have been replaced from meta-data.
            BuoyLogger.getInstance().setConfig(channelName, getChannelVersion());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        SdkCore.getInstance().initApplication(application);
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int i, String[] strings, int[] ints) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean b) {

    }

    @Override
    public void showFloatView(Activity activity) {
        // Explicit show and hide calls pass true as the last flag. Lifecycle-driven toggles pass
        // false.
        SdkCore.getInstance().toggleFloatView(activity, true, false, true);

    }

    @Override
    public void hideFloatView(Activity activity) {
        SdkCore.getInstance().toggleFloatView(activity, false, false, true);

    }

    @Override
    public String getChannelVersion() {
        // This fixed version string is what initChannel, onCreate and getPayUrl pass on as the
        // channel version.
        return "2.3";

    }

    /**
     * This overload does nothing. Timing uploads go through uploadAccountTimes(long, boolean).
     */
    @Override
    public void uploadAccountTimes(Activity activity, long timestamp) {

    }

}
