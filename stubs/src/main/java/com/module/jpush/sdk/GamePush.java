/*
 * Stand-in for the SDK's JPush module (com.module.jpush.sdk.GamePush), which wraps JiGuang's JPush
 * push service, an outside service that needs an account and that no registry serves.
 * JGMannage loads it by name when module_collect_name contains ".JGCollect". It keeps what it is
 * told (started or not, the tags and the alias) and registers nothing anywhere, so no push comes.
 */
package com.module.jpush.sdk;

import android.app.Application;
import android.content.Context;

public class GamePush implements InterfaceListener {
    private Application application;
    private boolean started;
    private String tags;
    private String alias;

    @Override
    public void initApplication(Application application) {
        this.application = application;
    }

    @Override
    public void init(Context context, JGVerifyListener listener) {
        started = true;
    }

    @Override
    public void login(Context context, String key, String secret, JGVerifyListener listener) {
    }

    @Override
    public void addTagsAndAlias(Context context, String tags, String alias) {
        this.tags = tags;
        this.alias = alias;
    }
}
