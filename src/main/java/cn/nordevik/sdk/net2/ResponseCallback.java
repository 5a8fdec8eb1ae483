/*
 * Adapts a raw-string HTTP callback to a typed ResultCallback. It reads the delegate's declared
 * type argument through reflection, then either passes the body through unchanged or turns it into
 * that type with ApiClient.parseResponse. Any failure in that process, or in the delegate's own
 * onResult, goes to errorCallback.
 */
package cn.nordevik.sdk.net2;

import cn.nordevik.sdk.callback.ErrorCallback;
import cn.nordevik.sdk.callback.ResultCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ResponseCallback implements ResultCallback<String> {

    final ResultCallback delegate;

    final ErrorCallback errorCallback;

    ResponseCallback(ResultCallback callback, ErrorCallback errorCallback) {
        this.delegate = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onResult(String result) {
        try {
            // Works only when the delegate's class directly implements ResultCallback with a
            // concrete type argument, such as an anonymous new ResultCallback<Foo>(){}. With a
            // lambda or a raw type, the cast or the index fails, and the exception goes to
            // errorCallback.
            Type type = delegate.getClass().getGenericInterfaces()[0];
            Type realType = ((ParameterizedType) type).getActualTypeArguments()[0];
            Class realClass = (Class) realType;
            if (realClass == String.class) {
                delegate.onResult(result);
            } else {
                delegate.onResult(ApiClient.parseResponse(result, realClass));
            }

        } catch (Exception e) {
            // Also catches checked exceptions that parseResponse rethrows unwrapped. Errors are
            // not caught.
            errorCallback.onError(e);
        }
    }
}
