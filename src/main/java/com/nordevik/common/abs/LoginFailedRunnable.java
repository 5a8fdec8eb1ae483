/*
 * Posted to the UI thread by LoginVerifyCallback.onFailed, it passes the server's error message to
 * the game's global listener as a login failure.
 */
package com.nordevik.common.abs;

class LoginFailedRunnable implements Runnable {

    final LoginVerifyCallback outer;
    final String message;

    LoginFailedRunnable(LoginVerifyCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        outer.sdk.globalListener.onLoginFailed(message);
    }
}
