/*
 * Fans out push and login calls to optional modules found at runtime. initApplication reads a
 * manifest meta-data value, creates each module class that is present by reflection, and keeps the
 * modules in a shared list. init, login and addTagsAndAlias then forward their arguments to every
 * listed module in the order they were added. initApplication must run first, because until it
 * fills the list the other calls do nothing.
 */
package com.module.jpush.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.module.jpush.sdk.utils.ManifestUtil;

import java.util.ArrayList;

public class JGMannage {

    private final static String DEFAULT_PKG_NAME = "com.module.jpush.sdk";
    private final static String TAG = "motitor_sdk";

    /**
     * Refilled on each initApplication call; it stays empty when the manifest check fails or no
     * module class loads.
     */
    private ArrayList<InterfaceListener> listenerArrayList = new ArrayList<>();

    private static JGMannage instance = null;

    public static JGMannage getInstance() {
        if (instance == null) {
            synchronized (JGMannage.class) {
                instance = new JGMannage();
            }
        }
        return instance;
    }


    public void initApplication(Application application) {
        // Clearing first means a repeat call does not register the same modules twice.
        listenerArrayList.clear();

        String name = ManifestUtil.getMetaString(application, "module_collect_name");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The meta-data value only has to contain ".JGCollect" somewhere, not equal it.
        if (!name.contains(".JGCollect")) {
            return;
        }

        // Each short name is later prefixed with DEFAULT_PKG_NAME, so ".GamePush" loads
        // com.module.jpush.sdk.GamePush.
        String[] nameArray = {".GamePush", ".PhoneLoginAuth"};

        for (String tmpName : nameArray) {
            Log.d(TAG, "add a monitor listener:" + tmpName);
            InterfaceListener listener = newApplicationInstance(tmpName);
            if (listener != null) {
                listenerArrayList.add(listener);
            }
        }

        for (InterfaceListener listener : listenerArrayList) {
            listener.initApplication(application);
        }
    }

    public void init(Context context, JGVerifyListener jgVerifyListener) {
        for (InterfaceListener listener : listenerArrayList) {
            listener.init(context, jgVerifyListener);
        }
    }

    public void login(Context context, String startId, String str, JGVerifyListener jgVerifyListener) {
        for (InterfaceListener listener : listenerArrayList) {
            listener.login(context, startId, str, jgVerifyListener);
        }
    }

    public void addTagsAndAlias(Context context, String userId, String alias) {
        for (InterfaceListener listener : listenerArrayList) {
            listener.addTagsAndAlias(context, userId, alias);
        }
    }

    /**
     * Returns null when the class is absent or cannot be built, so a missing module is skipped. A
     * class that is found needs a public no-argument constructor for newInstance to work.
     */
    private InterfaceListener newApplicationInstance(String name) {
        if (name == null || TextUtils.isEmpty(name)) {
            return null;
        }
        if (name.startsWith(".")) {
            name = DEFAULT_PKG_NAME + name;
        }
        try {
            Class<?> aClass = Class.forName(name);
            InterfaceListener application = (InterfaceListener) aClass.newInstance();
            return application;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            return null;
        }
    }


}
