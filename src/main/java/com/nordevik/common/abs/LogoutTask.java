/*
 * Performs logout on the UI thread: it clears the cached login data first, so nothing reading it
 * during onLogout finds the old session, and then forwards the flag to the game.
 */
package com.nordevik.common.abs;

class LogoutTask implements Runnable {

    final ChannelLoginStateListener outer;
    final boolean loggedOut;

    LogoutTask(ChannelLoginStateListener outer, boolean flag) {
        this.outer = outer;
        this.loggedOut = flag;
    }

    @Override
    public void run() {
        outer.sdk.cacheLoginDatas = null;
        outer.sdk.globalListener.onLogout(loggedOut);
    }
}
