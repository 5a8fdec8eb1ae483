/*
 * Turns a RequestConfig into a Response; implementations decide how the request runs.
 */
package cn.nordevik.sdk.callback;

public interface RequestHandler {
    Response handle(RequestConfig requestConfig);
}
