/*
 * Forwards each Application lifecycle callback to the single SdkInterface from SdkInterfaceImpl,
 * always after the framework's own super call. attachBaseContext is the earliest hook, so the SDK
 * gets the base context before onCreate.
 */
package com.evtalix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.game.base.lib.SdkInterfaceImpl;

/**
 * The program's Application: hands the application's life to the SDK.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This first getInstance call creates the D instance before onCreate runs.
        SdkInterfaceImpl.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkInterfaceImpl.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkInterfaceImpl.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdkInterfaceImpl.getInstance().onApplicationTerminate(this);
    }
}
