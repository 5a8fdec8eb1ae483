/*
 * Error callback whose onError does nothing, so errors are dropped.
 */
package com.nordevik.common.abs;

/* 错误，忽略 */
final class IgnoreErrorCallback implements  cn.nordevik.sdk.callback.ErrorCallback
{

    @Override
    public void onError(Exception e) {

    }
}
