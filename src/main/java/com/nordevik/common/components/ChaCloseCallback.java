/*
 * Closes a WebViewDialog by finishing the HYChaActivity it holds, with result code 1 set first.
 */
package com.nordevik.common.components;

class ChaCloseCallback implements WebViewDialog.CloseListener {

    final HYChaActivity activity;

    ChaCloseCallback(HYChaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.setResult(1);
        activity.finish();
    }
}
