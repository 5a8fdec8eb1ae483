/*
 * Result callback that discards the EmptyResult it receives.
 */
package com.nordevik.common.abs;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.EmptyResult;

final class DataIgnoreCallback implements  ResultCallback<EmptyResult> {

    @Override
    public void onResult(EmptyResult result) {

    }
}
