/*
 * Error callback whose onError is empty, so failures are never passed on.
 */
package com.nordevik.common.abs;

/* 不返回错误 */
final class SilentErrorCallback3 implements  cn.nordevik.sdk.callback.ErrorCallback
{

    @Override
    public void onError(Exception e) {

    }
}
