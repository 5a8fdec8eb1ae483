/*
 * Network states a NetSubscribe method can name, with NONE meaning no network.
 */
package com.nordevik.common.abs.net;

/**
 * 网络类型
 */
public enum NetType {
    AUTO,
    WIFI,
    MOBILE,
    NONE//无网络
}
