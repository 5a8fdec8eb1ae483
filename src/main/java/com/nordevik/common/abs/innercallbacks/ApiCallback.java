/*
 * Receives one typed result: onSuccess with the response, or onFailed with a code and text.
 */
package com.nordevik.common.abs.innercallbacks;

public interface ApiCallback<T> {

    void onFailed(int code, String error);

    void onSuccess(T response);

}
