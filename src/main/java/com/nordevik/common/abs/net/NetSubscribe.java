/*
 * Marks methods to receive network-change events. RUNTIME retention lets reflection read netType,
 * which defaults to NONE.
 */
package com.nordevik.common.abs.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 订阅网络变化的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface NetSubscribe {
    NetType netType() default NetType.NONE;
}
