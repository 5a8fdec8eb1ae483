/*
 * Fans every tracking call out to MonitorListener implementations chosen at run time from the
 * app's manifest meta-data. collectInit must run first: it reads a comma-separated class list,
 * builds each class by reflection and calls initMonitor on it. Until then the list is empty and
 * each forward does nothing. The isAdOpen flag, set by collectInit, gates all forwards, and the
 * user id from the last collectLogin is passed as the user id of level events. Listeners send
 * upload maps back through setMapData to the one registered uploadMonitorLogListener.
 */
package com.valtato.monitor.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

public class MonitorManage {
    /**
     * Created lazily by getInstance on first use and shared by all callers, including listeners
     * that call back into setMapData.
     */
    private static MonitorManage instance;
    private static final String TAG = "motitor_sdk";
    private static final String DEFAULT_PKG_NAME = "com.valtato.monitor.sdk";
    private ArrayList<MonitorListener> listenerArrayList = new ArrayList<>();
    private String account = null;
    /**
     * Starts true, so calls made before collectInit still run, but over an empty list.
     */
    private boolean isAdOpen = true;
    /**
     * Holds only one receiver; a later addMonitorListener call replaces the earlier one.
     */
    private uploadMonitorLogListener monitorLogListener;

    private MonitorManage() {

    }

    public static MonitorManage getInstance() {
        if (instance == null) {
            synchronized (MonitorManage.class) {
                instance = new MonitorManage();
            }
        }
        return instance;
    }

    public void addMonitorListener(uploadMonitorLogListener monitorLogListener) {
        this.monitorLogListener = monitorLogListener;
    }
    /**
     * Used by listeners' tfLog threads, so uploadData runs on those background threads and not the
     * caller's thread.
     */
    public void setMapData( Map<String, String> data){
        if (monitorLogListener!=null){
            monitorLogListener.uploadData(data);
        }
    }
    public interface uploadMonitorLogListener {
        void uploadData(Map<String, String> data);
    }

    public void onLaunchApp(Context pContext) {
        if (!isAdOpen) {
            return;
        }

        for (MonitorListener listener : listenerArrayList) {
            listener.onLaunchApp(pContext);
        }
    }

    public void collectInit(Application pContext, String pChannelName, String pChannelVersion,boolean showAd) {
        // With showAd false the method returns before touching the list, and every forwarding
        // method then returns early too.
        isAdOpen = showAd;
        if (!isAdOpen){
            return;
        }
        String pkgName;
        // Clearing first means a second collectInit rebuilds the list instead of adding duplicate
        // listeners.
        listenerArrayList.clear();
        try {
            ApplicationInfo appInfo = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data bundle gives null here, which the empty check below
            // treats like a missing key.
            pkgName = appInfo.metaData == null ? null : appInfo.metaData.getString("module_collect_name");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        // e.g. ".TTCollect,,.HumeCollect" splits into ".TTCollect", "" and ".HumeCollect"; the
        // empty entry is skipped below.
        String[] listenerNamesArray = pkgName.split(",");
        for (String listenerName : listenerNamesArray) {
            if (TextUtils.isEmpty(listenerName)) {
                continue;
            }
            Log.d(TAG, "add a monitor listener:" + listenerName);

            // A name whose class cannot be found or built gives null and is left out, so one bad
            // entry does not stop the others.
            MonitorListener listener = newApplicationInstance(listenerName);
            if (listener != null) {
                listenerArrayList.add(listener);
            }
        }


        // initMonitor runs only after the whole list is built, in the order the names appear in
        // the meta-data, and receives the Application as its Context.
        for (MonitorListener listener : listenerArrayList) {
            Log.d(TAG, "load class:" + listener.getClass());
            listener.initMonitor(pContext, pChannelName, pChannelVersion);
        }

    }

    public void collectLogin(String pChannelName, String pUserId) {
        if (!isAdOpen) {
            return;
        }
        // Kept for collectLeval; it stays null until the first login, and collectRegister does not
        // set it.
        account = pUserId;
        for (MonitorListener listener : listenerArrayList) {
            listener.collectLogin(pChannelName, pUserId);
        }
    }

    public void collectRegister(String pChannelName, String pUserId) {
        if (!isAdOpen) {
            return;
        }
        for (MonitorListener listener : listenerArrayList) {
            listener.collectRegister(pChannelName, pUserId);
        }
    }

    public void onResume(Context pContext) {
        if (!isAdOpen) {
            return;
        }
        for (MonitorListener listener : listenerArrayList) {
            listener.onResume(pContext);
        }
    }

    public void onPause(Context pContext) {
        if (!isAdOpen) {
            return;
        }
        for (MonitorListener listener : listenerArrayList) {
            listener.onPause(pContext);
        }
    }

    public void collectPay(Context pContext, String pContentType, String pContentName, String pContentId, int pContentNum, String pTransId, String pPayType, String pCurrencyType, float pCurrencyAmount, boolean isPayVerify) {
        if (!isAdOpen) {
            return;
        }
        for (MonitorListener listener : listenerArrayList) {
            listener.collectPay(pContext, pContentType, pContentName, pContentId, pContentNum, pTransId, pPayType, pCurrencyType, pCurrencyAmount, isPayVerify);
        }
    }

    public void collectOrderId(Context pContext, String transactionId, String paymentType, String currencyType, float currencyAmount) {
        if (!isAdOpen) {
            return;
        }
        for (MonitorListener listener : listenerArrayList) {
            listener.collectOrderId(pContext, transactionId, paymentType, currencyType, currencyAmount);
        }
    }

    /**
     * 退出监控
     *
     * @param pContext Context
     */
    public void onExit(Context pContext) {
        if (!isAdOpen) {
            return;
        }
        for (MonitorListener listener : listenerArrayList) {
            listener.onExit(pContext);
        }
    }

    public void collectLeval(Context pContext, int pCollectType, String roleId, String roleName, String serverId, String serverName, int roleLevel, long roleCTime) {
        if (!isAdOpen) {
            return;
        }
        for (MonitorListener listener : listenerArrayList) {
            // The user id argument comes from the stored account rather than the caller, so it is
            // null if no login happened.
            listener.collectLeval(pContext, pCollectType, account, roleId, roleName, serverId, serverName, roleLevel, roleCTime);
        }
    }

    private MonitorListener newApplicationInstance(String className) {
        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }

        // ".TTCollect" becomes "com.valtato.monitor.sdk.TTCollect".
        if (className.startsWith(".")) {
            className = DEFAULT_PKG_NAME + className;
        }
        try {
            // Loads the class by its full name and builds it with its no-argument constructor, so
            // each listener class needs an accessible one.
            Class<? extends MonitorListener> listener = (Class<? extends MonitorListener>) Class.forName(className);
            return listener.newInstance();
        } catch (ClassNotFoundException e) {
            // Each failure returns null so collectInit can skip that name.
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
