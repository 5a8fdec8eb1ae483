/*
 * Keeps a process-wide registry of objects whose public methods carry @NetSubscribe, and calls
 * those methods with the NetType whenever connectivity changes. Its one-time setup registers
 * either a NetworkChangeCallback or a broadcast receiver, depending on API level, and both feed
 * notifyNetTypeChanged. The registry is changed only under the instance lock, while dispatch runs
 * outside it on a copy.
 */
package com.nordevik.common.abs;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.nordevik.common.abs.net.NetSubscribe;
import com.nordevik.common.abs.net.NetType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkMonitor {
    /**
     * Legacy connectivity broadcast action, matched by the receiver used below Lollipop.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static volatile NetworkMonitor INSTANCE;

    private boolean registered = false;
    /**
     * Maps each registered object to its annotated methods. It is null until the first register
     * and set back to null once the last object is removed.
     */
    private Map<Object, List<NetMethodInfo>> listeners;

    private Application application;

    private  NetworkBroadcastReceiver receiver;

    private NetworkMonitor() {

    }

    /**
     * Synchronized on the class, so one instance is created by the first call and returned to
     * every later one.
     */
    public synchronized static NetworkMonitor getInstance() {
        if (INSTANCE == null) {
            synchronized (NetworkMonitor.class) {
                INSTANCE = new NetworkMonitor();
            }
        }
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // The application is replaced on every call, but the system callback or receiver is
        // registered only on the first call.
        this.application = application;
        if (registered) {
            return;
        }

        // From Lollipop on, a NetworkChangeCallback with a default request is used; older releases
        // listen for the connectivity broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkChangeCallback networkChangeCallback = new NetworkChangeCallback();
            NetworkRequest request = new NetworkRequest.Builder().build();
            ConnectivityManager connectivityManger = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            //通过连接管理器注册网络状态回调
            if(connectivityManger!=null){
                // Without a connectivity service nothing is registered, yet registered is still
                // set, so later calls do not retry.
                connectivityManger.registerNetworkCallback(request, networkChangeCallback);
            }
        } else {
            receiver = new NetworkBroadcastReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(CONNECTIVITY_ACTION);
            application.registerReceiver(receiver, mFilter);
        }

        registered = true;
    }

    /**
     * Before Lollipop: turns each connectivity broadcast into the current network type.
     */
    private class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            // No active network, or one that is not connected, reports NONE. Wi-Fi reports WIFI
            // and every other connected type reports MOBILE.
            if (info == null || !info.isConnected()) {
                notifyNetTypeChanged(NetType.NONE);
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                notifyNetTypeChanged(NetType.WIFI);
            } else {
                notifyNetTypeChanged(NetType.MOBILE);
            }
        }
    }

    public Application getApplication() {
        return application;
    }



    public void notifyNetTypeChanged(NetType netType) {
        Map<Object, List<NetMethodInfo>> snapshot;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // The copy is shallow: the method lists are the same objects held in the live map.
            snapshot = new HashMap<>(listeners);
        }
        // Dispatch iterates a copy taken under the lock, so registrations made meanwhile apply
        // from the next change.
        for (Object getter : snapshot.keySet()) {
            List<NetMethodInfo> methods = snapshot.get(getter);
            if (methods == null || methods.size() == 0) {
                continue;
            }

            for (NetMethodInfo method : methods) {
                NetType requestNetType = method.getNetType();
                // AUTO gets every change, WIFI and MOBILE get their own type plus NONE, and NONE
                // gets only NONE. For example, a MOBILE change reaches AUTO and MOBILE subscribers
                // but not WIFI ones.
                switch (requestNetType) {
                    case AUTO:
                        invokeListener(getter, method, netType);
                        break;
                    case WIFI:
                        if (netType == NetType.WIFI || netType == NetType.NONE) {
                            invokeListener(getter, method, netType);
                        }
                        break;
                    case MOBILE:
                        if (netType == NetType.MOBILE || netType == NetType.NONE) {
                            invokeListener(getter, method, netType);
                        }
                        break;
                    case NONE:
                        if (netType == NetType.NONE) {
                            invokeListener(getter, method, netType);
                        }
                        break;
                }
            }
        }
    }



    /**
     * Only IllegalAccessException and InvocationTargetException are caught and printed, so an
     * exception thrown inside one subscriber does not stop delivery to the others.
     */
    private void invokeListener(Object getter, NetMethodInfo method, NetType netType) {
        try {
            method.getMethod().invoke(getter,netType);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /* 注册监听者 */
    public synchronized void register(Object getter) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        // Registering an object already present with a list does nothing. A key present with a
        // null list is scanned again and stored only if it has subscribers.
        if (listeners.containsKey(getter)) {
            List<NetMethodInfo> methods = listeners.get(getter);
            if (methods == null) {
                List<NetMethodInfo> subscribers = findSubscribers(getter);
                if (subscribers.size() > 0) {
                    listeners.put(getter, subscribers);
                }
            }
        } else {
            List<NetMethodInfo> subscribers = findSubscribers(getter);
            // A new object is stored even with no annotated methods; its empty list is skipped
            // during dispatch.
            listeners.put(getter, subscribers);
        }
    }

    /*查找观察者*/
    private List<NetMethodInfo> findSubscribers(Object getter) {
        List<NetMethodInfo> subscribers = new ArrayList<>();
        Class<?> clazz = getter.getClass();
        // getMethods returns public methods only, inherited ones included, so annotated non-public
        // methods are never found.
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            NetSubscribe subscribe = method.getAnnotation(NetSubscribe.class);
            if (subscribe == null) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            // A malformed annotated method throws RuntimeException before anything is stored, so
            // the object stays unregistered.
            if (types.length != 1) {
                throw new RuntimeException(method.getName() + "参数有且只能有一个");
            }
            // The parameter must be NetType or a supertype of it, such as Object.
            if (!types[0].isAssignableFrom(NetType.class)) {
                throw new RuntimeException(method.getName() + " 参数类型只能为：" + NetType.class.getName());
            }
            NetMethodInfo info = new NetMethodInfo(clazz, method, subscribe.netType());
            subscribers.add(info);
        }

        return subscribers;
    }

    public synchronized void unregister(Object getter) {
        if (listeners == null) {
            return;
        }
        if (!listeners.isEmpty()) {
            listeners.remove(getter);
        }
        // Setting the map to null when it is empty makes notifyNetTypeChanged return early.
        if(listeners.size()==0){
            listeners = null;
        }
    }
}
