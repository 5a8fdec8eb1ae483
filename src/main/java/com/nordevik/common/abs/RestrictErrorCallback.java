/*
 * Error callback for the restricted-package request; it drops errors, so the SubController
 * listener is not called on failure.
 */
package com.nordevik.common.abs;

class RestrictErrorCallback implements cn.nordevik.sdk.callback.ErrorCallback {
    final SubController checker;
   RestrictErrorCallback(SubController checker) {
        this.checker = checker;
    }

    @Override
    public void onError(Exception e) {
    }
}
