package com.nordevik.shell.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity中相关的回掉方法
 */
public interface ActivityCallback {
    /**
     * The dispatcher forwards every call to each listener, so an implementation here runs
     * alongside the other registered callbacks and cannot stop them.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 复写回退键监听
     */
    void onBackPressed(Activity activity);

    /**
     * 复写界面配置改变
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * 应用启动时触发
     */
    void onStart(Activity activity);

    /**
     * 应用暂停时触发
     */
    void onPause(Activity activity);

    /**
     * 应用恢复时触发
     *
     * @param activity 当前activity
     */
    void onResume(Activity activity);

    /**
     * 可以接收启动中Intent携带的参数
     *
     * @param activity 当前activity
     * @param intent   参数Intent
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * 权限申请结果回掉
     *
     * @param activity     当前activity
     * @param requestCode  请求码
     * @param permissions  权限名称
     * @param grantResults 授权结果
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 应用停止
     */
    void onStop(Activity activity);

    /**
     * 结束状态
     */
    void onDestroy(Activity activity);

    /**
     * 应用重新进入
     */
    void onRestart(Activity activity);

    /**
     * 获取焦点状态的变化
     *
     * @param hasFocus true|false true因获得焦点而显示,false因失去焦点而隐藏
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
