/*
 * Contract for a channel module that takes over the welcome screen. getProxy supplies a lifecycle
 * object, and HYWelcomeActivity calls it with itself as the activity.
 */
package com.nordevik.common.components;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.nordevik.shell.callback.ICommonCallBack;

public interface IwelcomeActivityProxy {

    public interface IwelcomeActivityLifeCycle {
        /**
         * Called from initSdkFlow in place of the built-in splash; the callback lets the module
         * report back to the welcome activity.
         */
        void welcomeActivityOnCreate(Activity activity, ICommonCallBack callBack);

        void welcomeActivityOnStart(Activity activity);

        void welcomeActivityOnResume(Activity activity);

        void welcomeActivityOnPause(Activity activity);

        void welcomeActivityOnStop(Activity activity);

        void welcomeActivityOnRestart(Activity activity);

        /**
         * Receives results for every request code, including codes that the welcome activity
         * itself handled.
         */
        void welcomeActivityOnRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

        void onBackPressed(Activity activity);

        void welcomeActivityOnNewIntent(Activity activity, Intent intent);

        void welcomeActivityOnDestroy(Activity activity);

        void welcomeActivityOnWindowFocusChanged(Activity activity, boolean hasFocus);

        void welcomeActivityOnConfigurationChanged(Activity activity, Configuration newConfig);

        void welcomeActivityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);


    }

    /**
     * Must not return null, because initSdkFlow calls the result immediately.
     */
    IwelcomeActivityLifeCycle getProxy();

}
