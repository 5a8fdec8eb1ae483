/*
 * Declares the channel module that ModuleManager creates by reflection. It has getters for the
 * channel's identity, and initModule, which takes the ISdkListener that reports results. It also
 * has login, logout, pay, exit, float view, data submission and real-name calls, each given the
 * current Activity. It extends NamedModule so the loader can store the class name it created.
 */
package com.nordevik.shell.module;

import android.app.Activity;

import com.nordevik.common.abs.innercallbacks.RealNameCallback;
import com.nordevik.common.bean.CheckRealNameInfo;
import com.nordevik.sdk.proxy.PayParams;
import com.nordevik.sdk.proxy.UserExtraData;
import com.nordevik.shell.callback.ISdkListener;

/**
 * 游戏Sdk调用模块接口，实现登录，支付等功能接口的方法
 */
public interface ICommonInterface extends NamedModule {
    /**
     * ModuleManager uses 1 as the key under which it stores this module's class name from the
     * manifest.
     */
    int MODULE_TYPE = 1;

    /**
     * 模块的版本信息
     */
    String getChannelVersion();

    /**
     * 当前sdk接入的SDK的名称
     */
    String getChannelName();

    /**
     * 当前的大渠道Id
     */
    int getChannelId();

    String getGamePackageId();

    /**
     * 模块初始化
     */
    void initModule(Activity activity, ISdkListener sdkListener);

    /**
     * 登录接口，弹出SDK中的登录界面
     */
    void login(Activity activity);

    /**
     * 登出接口
     */
    void logout(Activity activity,boolean isShowLogoutDlg);

    /**
     * 悬浮框显示
     */
    void showFloatView(Activity activity);

    /**
     * 层浮框影藏
     */
    void hideFloatView(Activity activity);

    /**
     * 退出接口，接入方调用接入SDK的退出操作
     */
    void exit(Activity activity);

    /**
     * 透传方法 玩家游戏中数据信息的透传接口
     */
    void submitData(Activity activity, UserExtraData info);

    /**
     * 支付接口
     */
    void pay(Activity activity, PayParams productInfo);

    void onGetRealNameInfo(Activity activity, RealNameCallback realNameCallback);

    void checkRealNameInfo(Activity activity, CheckRealNameInfo checkRealNameInfo);

    void uploadAccountTimes(Activity activity, long timeStamp);
}
