/*
 * Declares callbacks for Application lifecycle events, each given the Application;
 * onAttachBaseContext also gets the base Context.
 */
package com.nordevik.shell.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application相关事件回掉定义
 */
public interface IAppication {
    void onCreate(Application application);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onTerminate(Application application);

    void onAttachBaseContext(Application application, Context base);
}
