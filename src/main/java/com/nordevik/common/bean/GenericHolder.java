/*
 * Deprecated holder for one value of type Result.
 */
package com.nordevik.common.bean;

import java.lang.reflect.ParameterizedType;

@Deprecated
public abstract class GenericHolder<Result> {

    Result value;

    public Result getValue() {
        return value;
    }

    public void setValue(Result value) {
        this.value = value;
    }

    /**
     * Works only on a subclass naming a concrete type; for example, new
     * GenericHolder<ConfigBean>(){} returns ConfigBean.class. Otherwise a cast fails.
     */
    public Class getTypeArgumentClass() {
        return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
