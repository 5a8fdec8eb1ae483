/*
 * Turns ConnectivityManager network callbacks into NetType changes on the NetworkMonitor
 * singleton. A lost network or no network reports NONE. A validated network reports WIFI or
 * MOBILE. The other overrides only call the superclass.
 */
package com.nordevik.common.abs;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.nordevik.common.abs.net.NetType;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Hash of the last Network reported as WIFI; it starts at 0 and is written only in
     * onCapabilitiesChanged.
     */
    int lastNetworkHash;

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        super.onBlockedStatusChanged(network, blocked);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        NetworkMonitor.getInstance().notifyNetTypeChanged(NetType.NONE);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        NetworkMonitor.getInstance().notifyNetTypeChanged(NetType.NONE);

    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Unvalidated networks are ignored. Any validated transport other than Wi-Fi, such as
        // cellular or ethernet, is reported as MOBILE without deduplication, so repeated
        // capability updates notify again.
        super.onCapabilitiesChanged(network, networkCapabilities);
        //网络已经连接,并且可以使用
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            //支持wifi传输
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                //同一网络不重复通知
                if(lastNetworkHash==network.hashCode()){
                    // A second capability update for the same Wi-Fi network, such as a signal
                    // change, ends here without notifying.
                    return;
                }
                 lastNetworkHash = network.hashCode();
                NetworkMonitor.getInstance().notifyNetTypeChanged(NetType.WIFI);
            } else {
                NetworkMonitor.getInstance().notifyNetTypeChanged(NetType.MOBILE);
            }
        }
    }
}
