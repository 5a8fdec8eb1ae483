package com.nordevik.common.abs;

class LoginFailedTask implements Runnable {

    final ChannelLoginStateListener outer;
    final String message;

    LoginFailedTask(ChannelLoginStateListener outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        // Runs on the UI thread via UiUtil.runOnUiThread and forwards the channel's failure message to the
        // game unchanged.
        outer.sdk.globalListener.onLoginFailed(message);
    }
}
