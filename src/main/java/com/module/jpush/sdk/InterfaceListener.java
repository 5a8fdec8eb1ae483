/*
 * Contract for optional modules: a setup hook at application level, an init that reports through a
 * listener, a login using a key and secret, and registration of tags and an alias.
 */
package com.module.jpush.sdk;

import android.app.Application;
import android.content.Context;

/**
 * A module that JGMannage loads by name (".GamePush", ".PhoneLoginAuth"), so each needs a public
 * no-argument constructor.
 */
public interface InterfaceListener {
    void initApplication(Application application);

    void init(Context context, JGVerifyListener listener);

    void login(Context context, String key, String secret, JGVerifyListener listener);

    void addTagsAndAlias(Context context, String tags, String alias);
}
