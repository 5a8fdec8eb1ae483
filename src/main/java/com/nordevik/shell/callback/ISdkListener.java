/*
 * Reports SDK outcomes: success and failure methods with a message for init, login and pay, plus
 * exit, logout and a coded result.
 */
package com.nordevik.shell.callback;

public interface ISdkListener {
    void initSuc(String message);

    void initFailed(String message);

    void onLoginSuc(String message);

    void onLoginFailed(String message);

    void onPaySuc(String message);

    void onPayFail(String message);

    void onExit();

    void onResult(int code, String message);

    void onLogout(boolean isShowLogoutDlg);
}
