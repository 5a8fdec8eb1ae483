/*
 * Receives the exception that describes why a request failed.
 */
package cn.nordevik.sdk.callback;

public interface ErrorCallback {

    void onError(Exception e);
}
