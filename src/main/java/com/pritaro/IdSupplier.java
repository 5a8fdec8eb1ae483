/*
 * Describes a holder of three device identifiers and two flags. Its start methods hand the holder
 * to an IIdentifierListenerOne, and shutDown releases it; OaidUtil's wrapper calls the listener
 * synchronously in every start method.
 */
package com.pritaro;

public interface IdSupplier {
    String getOAID();
    String getAAID();
    String getVAID();
    boolean isSupported();
    boolean isLimited();
    String getVivoAppID();

    /**
     * 开启获取设备唯一识别码服务并获取结果
     */
    void doStart();


    void startAction(IIdentifierListenerOne iIdentifierListener);

    /**
     * 开启子线程获取设备唯一识别码获取结果
     */
    void doStartInThreadPool(IIdentifierListenerOne iIdentifierListener);

    /**
     * 开启获取设备唯一识别码服务并获取结果（同步）
     */
    void doStartSync(IIdentifierListenerOne iIdentifierListener);

    boolean isSync();

    /**
     * 释放对象及资源
     */
    void shutDown();



}
