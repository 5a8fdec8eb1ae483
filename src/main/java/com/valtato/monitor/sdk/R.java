package com.valtato.monitor.sdk;

/**
 * 资源索引
 *
 */
public final class R {

    private R() {

    }
}
