/*
 * Immutable holder that ties a target class to one of its reflective Method objects and the
 * NetType attached to it; the values are set once in the constructor and only read afterwards.
 */
package com.nordevik.common.abs;

import com.nordevik.common.abs.net.NetType;

import java.lang.reflect.Method;

public class NetMethodInfo {
    private Class<?> targetClass;

    private Method method;

    private NetType netType;

    public NetMethodInfo(Class<?> targetClass, Method method, NetType netType) {
        this.targetClass = targetClass;
        this.method = method;
        this.netType = netType;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Method getMethod() {
        return method;
    }

    public NetType getNetType() {
        return netType;
    }
}
