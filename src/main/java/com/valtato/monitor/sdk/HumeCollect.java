/*
 * Writes each MonitorListener event to the debug log as a one-entry JSON-style line and calls no
 * analytics library. initMonitor stores the channel name and version, and collectLogin and
 * collectRegister store the latest user id. Pay events are logged only when the order is marked
 * verified. tfLog builds an upload map tagged "hume" and hands it to MonitorManage on a new
 * thread.
 */
package com.valtato.monitor.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HumeCollect extends MonitorListener {
    private static final String TAG = "HumeCollect";
    /**
     * These fields hold "" until initMonitor, collectLogin or collectRegister stores a value.
     */
    private String channelName = "";
    private String channelVersion = "";
    private String userId = "";

    @Override
    public void initMonitor(Context pContext, String pChannelName, String pChannelVersion) {
        channelName = pChannelName;
        channelVersion = pChannelVersion;
    }

    @Override
    void onLaunchApp(Context pContext) {
        log("onLaunchApp", "onLaunchApp");
    }

    @Override
    public void collectLogin(String pChannelName, String pUserId) {
        // Login and register both overwrite userId, so it holds whichever call came last.
        userId = pUserId;
        log("login", pUserId);
    }

    @Override
    public void collectRegister(String pChannelName, String pUserId) {
        userId = pUserId;
        log("register", pUserId);
    }

    @Override
    public void onResume(Context pContext) {
        log("aty", "onResume");
    }

    @Override
    public void onPause(Context pContext) {
        log("aty", "onPause");
    }

    @Override
    public void collectPay(Context pContext, String pContentType, String pContentName, String pContentId, int pContentNumber, String pTransactionId, String pPaymentType, String pCurrencyType, float pCurrencyAmount, boolean pIsValueToSumConfirmed) {
        // Unverified orders are not logged here, while collectOrderId logs every order it
        // receives.
        if (pIsValueToSumConfirmed) {
            // Numbers are turned into strings first so each %s gets text, e.g. 3 and 6.0f give
            // "contentNumber:3" and "currencyAmount:6.0".
            log("pay", String.format(Locale.CHINA, "contentType:%s contentName:%s contentId:%s contentNumber:%s transactionId:%s paymentType:%s currencyType:%s currencyAmount:%s", pContentType, pContentName, pContentId, String.valueOf(pContentNumber), pTransactionId, pPaymentType, pCurrencyType, String.valueOf(pCurrencyAmount)));
        }
    }

    @Override
    public void collectOrderId(Context context, String transactionId, String paymentType, String currencyType, float currencyAmount) {
        log("collectOrderId", String.format(Locale.CHINA, "transactionId:%s paymentType:%s currencyType:%s currencyAmount:%s", transactionId, paymentType, currencyType, String.valueOf(currencyAmount)));
    }

    @Override
    public void onExit(Context pContext) {

    }

    @Override
    void collectLeval(Context context, int type, String uid, String roleId, String roleName, String serverId, String serverName, int level, long roleCTime) {

    }

    /**
     * Takes the user id and event type as parameters instead of reading the userId field, so
     * callers choose what is sent.
     */
    public void tfLog(String userId, int type) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", userId);
                // The int type is sent as text, e.g. 2 becomes "2", because the map holds only
                // strings.
                map.put("type", type + "");
                map.put("pf_name", "hume");
                // setMapData passes the map to the upload listener registered with MonitorManage,
                // or drops it if none was registered.
                MonitorManage.getInstance().setMapData(map);
            }
        }.start();
    }

    //////////////////////////////////////////////////////////////////
    //开放方法
    //////////////////////////////////////////////////////////////////

    public static void bindSocialMediaAccount() {

    }

    public static void addPaymentChannel() {

    }

    public static void addCart() {

    }

    public static void addToFavorite() {

    }

    public static void checkOut() {

    }

    public static void createGameRole() {

    }

    public static void login() {

    }

    public static void updateLevel() {

    }

    public static void finishQuest() {

    }

    public static void viewContent() {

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
        // Wraps the pair in braces and quotes, e.g. log("aty", "onPause") prints {"aty":"onPause"}
        // under the HumeCollect tag.
        Log.d(TAG, String.format(Locale.CHINA, "{\"%s\":\"%s\"}", key, value));
    }
}
