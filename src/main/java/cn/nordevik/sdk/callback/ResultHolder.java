/*
 * A mutable pair that carries either a result value or the exception that prevented it.
 */
package cn.nordevik.sdk.callback;

class ResultHolder<T> {
    public T value;
    public Exception error;

    ResultHolder(T value) {
        this.value = value;
        error = null;
    }
}
