/*
 * Runs one HTTP request off the main thread with AsyncTask and reports the outcome on the main
 * thread through the success or error callback. doInBackground sends a POST or GET through
 * HttpHelper. If the status is not 200, it retries once with the host moved out of the URL and
 * into a Host header. The status and the shared ResultHolder travel through publishProgress to
 * onProgressUpdate, which picks the callback.
 */
package cn.nordevik.sdk.callback;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

class HttpTask extends AsyncTask<Object, Object, Object> {

    private static int TYPE_FORM = 1;
    private static int TYPE_JSON = 2;
    /**
     * Five seconds, which HttpHelper applies to both the connect timeout and the read timeout of
     * each attempt.
     */
    private static int TIMEOUT = 5 * 1000;


    private String url;
    private Map<String, String> headers;
    private Map<String, Object> params;

    private int requestType = 0;

    private ResultCallback<String> successCallback;
    private ErrorCallback errorCallback;

    HttpTask(String url, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        this.url = url;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    public void setParams(Map<String, Object> params) {
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The URL passed to execute is used only when the constructor received null.
        if (url == null) {
            String newUrl = (String) params[0];
            url = newUrl;
        }
        int code = -1;

        // The first attempt and the retry share one holder, so an error recorded by the first
        // attempt can remain next to a successful retry's value.
        ResultHolder<String> result = new ResultHolder<>(null);

        // Only the POST value of HttpClient.HttpMethod selects POST; every other requestType,
        // including the default 0, is sent as GET.
        if (requestType == HttpClient.HttpMethod.POST.getValue()) {
            code = HttpHelper.sendPost(url, this.params, result, TIMEOUT);
            // A non-200 code includes -1 from a failed connection. Every occurrence of the host
            // text is removed from the url field, so the change lasts for this task, and the retry
            // sends the host as the Host header. If parsing fails, host stays empty and no Host
            // header is set.
            if (code != 200) {
                String host = "";
                try {
                    host = new URL(url).getHost();
                    url = url.replace(host, "");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                code = HttpHelper.sendPostWithHost(url, this.params, true, host, result, TIMEOUT);
            }
        } else {
            code = HttpHelper.sendGet(url, false, "", result, TIMEOUT);
            if (code != 200) {
                String host = "";
                try {
                    host = new URL(url).getHost();
                    url = url.replace(host, "");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                code = HttpHelper.sendGet(url, true, host, result, TIMEOUT);
            }
        }

        // Hands code and holder to onProgressUpdate on the main thread; returning null leaves
        // onPostExecute with nothing to do.
        publishProgress(code, result);

        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);

        int code = (int) values[0];
        ResultHolder<String> result = (ResultHolder<String>) values[1];

        // A 200 with an empty body counts as a failure. The recorded exception is reported if
        // there is one; otherwise a generic one is created.
        if (code != 200 || TextUtils.isEmpty(result.value)) {
            if (result.error != null)
                errorCallback.onError(result.error);
            else {
                errorCallback.onError(new Exception("网络异常，请求失败！"));
            }
        } else if (code == 200 && !TextUtils.isEmpty(result.value)) {
            ResultCallback<String> task = successCallback;
            task.onResult(result.value);
        }
    }
}
