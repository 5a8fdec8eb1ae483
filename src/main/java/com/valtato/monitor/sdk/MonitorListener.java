package com.valtato.monitor.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Base type for tracking adapters. The package-private abstract methods can only be implemented by
 * classes in this package.
 */
public abstract class MonitorListener {
    /**
     * Collect-type codes, 1 to 8, passed through as pCollectType in collectLeval.
     */
    public static final int TYPE_SELECT_SERVER = 0x01;
    public static final int TYPE_CREATE_ROLE = 0x02;
    public static final int TYPE_ENTER_GAME = 0x03;
    public static final int TYPE_LEVEL_UP = 0x04;
    public static final int TYPE_EXIT_GAME = 0x05;
    public static final int TYPE_TASK = 0x06;
    public static final int TYPE_HONOR = 0x07;
    public static final int TYPE_VIP_UP = 0x08;
    private String pantId="";

    /**
     * 初始化监控sdk，启动
     *
     * @param pContext        Context
     * @param pChannelName    渠道名称
     * @param pChannelVersion 渠道版本
     */
    abstract void initMonitor(Context pContext, String pChannelName, String pChannelVersion);

    /**
     * 打开App
     *
     * @param pContext Context
     */
    abstract void onLaunchApp(Context pContext);

    /**
     * 登录
     *
     * @param pChannelName 渠道名称
     * @param pUserId      用户Id
     */
    abstract void collectLogin(String pChannelName, String pUserId);

    /**
     * 注册后
     *
     * @param pChannelName 渠道名称
     * @param pUserId      用户Id
     */
    abstract void collectRegister(String pChannelName, String pUserId);

    /**
     * 回到App
     *
     * @param pContext Context
     */
    abstract void onResume(Context pContext);

    /**
     * 退出App
     *
     * @param pContext Context
     */
    abstract void onPause(Context pContext);

    /**
     * 支付监控
     * 收入事件跟踪主要是商品购买的订单效果
     *
     * @param pContext    Context
     * @param contentType 商品内容类型：如果购买的商品有分类，可预先设定分类名称方便分析。如分类：装备，普通，稀有，史诗，传说
     * @param contentName 商品内容名称：商品名称，可使用商品的 ID，也可直接使用商品名称
     * @param contentId   商品内容ID
     * @param contentNum  商品内容数量：购买商品的数量
     * @param transId     订单ID：商品订单的支付 ID
     * @param payType     支付方式：如：微信，支付宝，银行卡等支付方式
     * @param currencyType 货币类型：可指定货币，如 USD（美元），RMB（人民币）
     * @param currencyAmount 货币量：商品订单对应支付的金额
     * @param isValueToSumConfirmed 订单是否已验证（true：已验证，false：未验证）
     */
    abstract void collectPay(Context pContext, String contentType, String contentName, String contentId, int contentNum, String transId, String payType, String currencyType, float currencyAmount, boolean isValueToSumConfirmed);

    /**
     * 支付监控
     * 收入事件跟踪主要是商品购买的订单效果
     * @param pContext Context
     * @param transactionId 订单id，区分订单，支付
     * @param paymentType 支付渠道，微信，支付宝
     * @param currencyType 货币类型：可指定货币，如 USD（美元），RMB（人民币）
     * @param currencyAmount 支付金额
     */
    abstract void collectOrderId(Context pContext, String transactionId, String paymentType, String currencyType, float currencyAmount);

    /**
     * 退出监控
     *
     * @param pContext Context
     */
    abstract void onExit(Context pContext);

    /**
     * 角色等级
     *
     * @param pContext    Context
     * @param pCollectType 当前操作的收集类型
     * @param pUserId     用户Id
     * @param roleId      角色Id
     * @param roleName    角色名称
     * @param serverId    服务器Id
     * @param serverName  服务器名称
     * @param roleLevel   角色等级
     * @param roleCTime   角色创建的时间
     */
    abstract void collectLeval(Context pContext, int pCollectType, String pUserId, String roleId, String roleName, String serverId, String serverName, int roleLevel, long roleCTime);

    /**
     * Uses every meta-data key that contains "tf_planId", not only an exact match; when several
     * match, the last one iterated wins. With no match, the value from the last call stays,
     * starting as "".
     */
    protected String getPlantId(Context context){
        try{
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all, and this loop then
            // throws NullPointerException.
            for (String key : appInfo.metaData.keySet()) {
                if (key.contains("tf_planId")){
                    // getString gives null when the matching entry is not a string, for example a
                    // number.
                    pantId = appInfo.metaData.getString(key);
                }
            }
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pantId;
    }
    protected String getMetaString(Context context,String key) {
        try{
            String value;
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
             // Gives null both for a missing key and for a non-string value; "" is returned only
             // when the package lookup fails.
             value = appInfo.metaData.getString(key);
             return value;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    protected int getMetaInt(Context context,String key) {
        try{
            int value;
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key or a non-int value gives 0, the same result as a failed lookup.
            value = appInfo.metaData.getInt(key,0);
            return value;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
