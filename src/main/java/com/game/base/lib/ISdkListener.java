/*
 * Callbacks the SDK uses to report results back to the H5 shell: a success and failure pair for
 * each step, plus a general result with a code and a message.
 */
package com.game.base.lib;

/**
 * The SDK's answers to the H5 game shell.
 */
public interface ISdkListener {
    void initSuc(String msg);

    void initFailed(String msg);

    void onLoginSuc(String msg);

    void onLoginFailed(String msg);

    void onLogout(boolean switchAccount);

    void onPaySuc(String msg);

    void onPayFail(String msg);

    void onExit();

    void onShowVisitors();

    void onResult(int code, String msg);
}
