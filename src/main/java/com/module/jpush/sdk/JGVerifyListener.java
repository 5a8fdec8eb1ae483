/*
 * Three result callbacks for phone verification: a yes or no answer, an error with a code and
 * message, and a success carrying a code, token and extra data.
 */
package com.module.jpush.sdk;

/**
 * Results of the one-tap phone verification. Codes as the verification service gives them: 2000
 * token fetched (one-tap login available), 6000 login token issued, 6001 no login token, 6004 a
 * login already under way.
 */
public interface JGVerifyListener {
    void onAuthResult(boolean result);

    void onAuthError(int code, String error);

    void onAuthSuccess(int code, String token, String extra);
}
