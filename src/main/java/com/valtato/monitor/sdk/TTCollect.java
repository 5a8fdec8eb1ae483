/*
 * Forwards MonitorListener callbacks to the ByteDance AppLog library and its GameReportHelper
 * event calls, echoing each one to the debug log. initMonitor must run before the other callbacks,
 * because it builds the InitConfig from manifest meta-data and calls AppLog.init. Login, register
 * and verified pay events also call tfLog, which reads AppLog's ids on a background thread and
 * passes them, with the user id and an event type, to MonitorManage for upload. The overridden
 * meta-data helpers read the plan id as an integer instead of a string.
 */
package com.valtato.monitor.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TTCollect extends MonitorListener {
    private static final String TAG = "TTCollect";
    private String channelName = "";
    private String channelVersion = "";
    private String userId = "";
    /**
     * This field hides the private one in MonitorListener and starts as null, so getPlantId
     * returns null when no matching key exists.
     */
    String pantId;

    @Override
    public void initMonitor(Context pContext, String pChannelName, String pChannelVersion) {
        channelName = pChannelName;
        channelVersion = pChannelVersion;
        // The app id is stored as an int in the manifest and turned into text; a missing key gives
        // "0".
        String appId = String.valueOf(getMetaInt(pContext,"tt_app_id"));
        // Uses the override below, which reads the plan id as an int.
        String planId = getPlantId(pContext);
        InitConfig config = new InitConfig(appId, planId);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false); //关闭日志
        config.setMacEnable(false);
        config.setAndroidIdEnabled(true);
        // AppLog must be set up here before the login, resume and event calls below use it.
        AppLog.init(pContext, config);
        log("init", "tt_app_id:"+appId);
        log("init", "success");
    }

    @Override
    void onLaunchApp(Context pContext) {
    }

    @Override
    public void collectLogin(String pChannelName, String pUserId) {
        userId = pUserId;
        log("login", "success");
        // The unique id is set before the login event so that the event is tied to this user.
        AppLog.setUserUniqueID(userId);
        GameReportHelper.onEventLogin(pChannelName, true);
        // The event type in the upload map tells events apart: 1 is login, 2 is register, 3 is a
        // verified payment.
        tfLog(userId,1);
    }

    @Override
    public void collectRegister(String pChannelName, String pUserId) {
        userId = pUserId;
        log("register", String.format(Locale.CHINA, "account:%s", pUserId));
        GameReportHelper.onEventRegister(pChannelName, true);
        tfLog(userId,2);

    }

    @Override
    public void onResume(Context pContext) {
        log("onResume", pContext.toString());
        // AppLog gets resume and pause calls for each screen passed in, which is how
        // MonitorManage's lifecycle forwards reach it.
        AppLog.onResume(pContext);
    }

    @Override
    public void onPause(Context pContext) {
        log("onPause", pContext.toString());
        AppLog.onPause(pContext);
    }

    @Override
    public void collectPay(Context pContext, String pContentType, String pContentName, String pContentId, int pContentNumber, String pTransactionId, String pPaymentType, String pCurrencyType, float pCurrencyAmount, boolean pIsValueToSumConfirmed) {
        // Only verified orders are reported to AppLog and uploaded; unverified ones produce no log
        // and no event.
        if (pIsValueToSumConfirmed) {
            log("pay", String.format(Locale.CHINA, "contentType:%s contentName:%s contentId:%s contentNumber:%s transactionId:%s paymentType:%s currencyType:%s currencyAmount:%s", pContentType, pContentName, pContentId, String.valueOf(pContentNumber), pTransactionId, pPaymentType, pCurrencyType, String.valueOf(pCurrencyAmount)));
            // The float amount is cut to an int, not rounded: 6.99f is reported as 6. The
            // transaction id is only logged, not passed to AppLog.
            GameReportHelper.onEventPurchase(pContentType, pContentName, pContentId, pContentNumber, pPaymentType, pCurrencyType, true, (int) pCurrencyAmount);
            // Uses the userId field, so the id sent is the one from the last login or register.
            tfLog(userId,3);
        }
    }

    @Override
    public void collectOrderId(Context context, String transactionId, String paymentType, String currencyType, float currencyAmount) {
        log("collectOrderId", String.format(Locale.CHINA, "transactionId:%s paymentType:%s currencyType:%s currencyAmount:%s", transactionId, paymentType, currencyType, String.valueOf(currencyAmount)));
    }

    @Override
    public void onExit(Context pContext) {
        log("onExit", "success");
    }

    @Override
    void collectLeval(Context context, int type, String uid, String roleId, String roleName, String serverId, String serverName, int level, long roleCTime) {
        // uid is the account MonitorManage stored at login; nothing is sent to AppLog for level
        // events.
        log("level", String.format(Locale.CHINA, "uid:%s roleId:%s level:%s", uid, roleId, String.valueOf(level)));
    }

    /**
     * Runs on a new thread for each call, so the map reaches the upload listener after the caller
     * has returned.
     */
    public void tfLog(String userId, int type) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // The ids are read when the thread runs, so they are whatever AppLog holds at that
                // moment.
                String ssid = AppLog.getSsid();
                String did = AppLog.getDid();
                String iid = AppLog.getIid();
                map.put("user_id", userId);
                map.put("type", type + "");
                map.put("pf_name", "toutiao");
                map.put("ssid", ssid);
                map.put("did", did);
                map.put("iid", iid);
                // pf_name "toutiao" marks maps from this class; HumeCollect sends "hume" through
                // the same setMapData path.
                MonitorManage.getInstance().setMapData(map);
            }
        }.start();
    }

    //////////////////////////////////////////////////////////////////
    //开放方法
    //////////////////////////////////////////////////////////////////

    public static void bindSocialMediaAccount() {
        // These static helpers send fixed values, empty strings and zeros, rather than caller
        // data.
        GameReportHelper.onEventAccessAccount("", true);
    }

    public static void addPaymentChannel() {
        GameReportHelper.onEventAccessPaymentChannel("", true);
    }

    public static void addCart() {
        GameReportHelper.onEventAddCart("", "", "", 0, true);
    }

    public static void addToFavorite() {
        GameReportHelper.onEventAddToFavorite("", "", "", 0, true);
    }

    public static void checkOut() {
        GameReportHelper.onEventCheckOut("", "", "", 0, true, "", "", true, 0);
    }
    public static void createGameRole() {
        GameReportHelper.onEventCreateGameRole("");
    }

    public static void login() {
        GameReportHelper.onEventLogin("", true);
    }

    public static void updateLevel() {
        // The level sent is always 99.
        GameReportHelper.onEventUpdateLevel(99);
    }

    public static void finishQuest() {
        GameReportHelper.onEventQuest("", "", "", 0, true, "");
    }
    public static void viewContent() {
        GameReportHelper.onEventViewContent("", "", "");
    }
    //////////////////////////////////////////////////////////////////
    //私有方法
    //////////////////////////////////////////////////////////////////
    /**
     * 日志打印
     *
     * @param key   记录的参数项
     * @param value 记录的参数值
     */
    private void log(String key, String value) {
        // Wraps the pair in braces and quotes, e.g. log("login", "success") prints
        // {"login":"success"} under the TTCollect tag.
        Log.d(TAG, String.format(Locale.CHINA, "{\"%s\":\"%s\"}", key, value));
    }

    @Override
    protected String getPlantId(Context context){
        try{
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any key that contains "tf_planId" matches, and if several match, the last one
            // visited wins.
            for (String key : appInfo.metaData.keySet()) {
                if (key.contains("tf_planId")){
                    // getInt returns 0 when the value is stored as a string, so the plan id then
                    // becomes "0".
                    pantId = String.valueOf(appInfo.metaData.getInt(key,0));
                }
            }
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pantId;
    }
    @Override
    protected String getMetaString(Context context,String key) {
        try{
            String value;
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the key is absent; "" is returned only when the package lookup
            // fails.
            value = appInfo.metaData.getString(key);
            return value;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    protected int getMetaInt(Context context,String key) {
        try{
            int value;
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key, or a value that is not an int, gives 0, the same result as a failed
            // package lookup.
            value = appInfo.metaData.getInt(key,0);
            return value;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
