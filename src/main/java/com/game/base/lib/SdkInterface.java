/*
 * Sets out everything between the H5 game shell and the SDK: account and payment calls, channel
 * identity queries, real-name checks and device id lookup. It also mirrors every Application and
 * Activity lifecycle callback the host forwards. GameApplication forwards the application
 * callbacks, and each activity callback takes the activity as its first argument. SdkInterfaceImpl
 * hands out the one implementation, so all calls reach the same object and can share its state.
 */
package com.game.base.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * What the H5 game shell asks of the SDK; com.dx.sdk.D implements it.
 */
public interface SdkInterface {
    /**
     * The result comes back later through the callback, not as a return value.
     */
    void getUrl(Activity activity, SdkCallback callback);

    void init(Activity activity, ISdkListener listener);

    void exit(Activity activity);

    void login(Activity activity);

    void logout(Activity activity, boolean showDialog);

    void submitData(Activity activity, H5UserExtraData data);

    void recharge(Activity activity, H5PayParams params);

    int getChannelId();

    String getChannelName();

    String getChannelVersion();

    String getPackageId();

    /**
     * Declared to throw, so callers must handle a failed identifier lookup.
     */
    String getUtma(Context context) throws Exception;

    void checkRealNameInfo(Activity activity, String name, String code, String userId);

    void onGetRealNameInfo(Activity activity, IdentifyCallback callback);

    void uploadAccountTimes(Activity activity, long time);

    /**
     * Receives both the Application and the base context it was just attached to, as
     * GameApplication passes them.
     */
    void onApplicationAttachBaseContextInApplication(Application application, Context context);

    void onApplicationCreate(Application application);

    void onApplicationConfigurationChanged(Application application, Configuration configuration);

    void onApplicationTerminate(Application application);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void optcApi(String name, String params);
}
