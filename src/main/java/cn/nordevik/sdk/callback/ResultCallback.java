/*
 * A single-method callback that receives a result of type T. HttpClient uses it with String
 * bodies.
 */
package cn.nordevik.sdk.callback;

public interface ResultCallback<T> {

    void onResult(T result);
}
