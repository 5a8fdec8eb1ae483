/*
 * Completion callback for the buoy log request; it receives an EmptyResult and does nothing with
 * it.
 */
package cn.nordevik.sdk.pay;

import cn.nordevik.sdk.callback.ResultCallback;

import com.nordevik.common.bean.EmptyResult;

class BuoyLogSuccessCallback implements ResultCallback<EmptyResult> {

    final BuoyLogger outer;

    BuoyLogSuccessCallback(BuoyLogger outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(EmptyResult msg) {
        // the response is ignored
    }

}
