/*
 * Single-method callback that delivers the OAID string once it has been read.
 */
package com.valtato.monitor.sdk.baidu;

/**
 * Receives the OAID that ServiceConnect reads from the open-ID service.
 */
public interface DeviceInterface {
    void onGet(String oaid);
}
