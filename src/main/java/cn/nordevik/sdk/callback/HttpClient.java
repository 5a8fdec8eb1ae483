/*
 * A process-wide HTTP entry point. All asynchronous overloads funnel into one method, which builds
 * an HttpTask with the two callbacks and starts it. The blocking overload calls HttpHelper
 * directly and collects the body through a ResultHolder. In both paths the caller's params are
 * copied into a HashMap first, and HttpMethod is turned into the int request type the task
 * expects.
 */
package cn.nordevik.sdk.callback;

import java.util.HashMap;
import java.util.Map;

public class HttpClient {

    /**
     * The value is in milliseconds, 5000 here. Only the blocking request passes it on; the
     * HttpTask path never receives it.
     */
    private static int TIMEOUT = 5 * 1000;

    private static HttpClient instance;

    private HttpClient() {
    }

    /**
     * The method is synchronized so that concurrent first calls still create exactly one instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * 异步请求，结果在主线程回调
     */
    public void request(HttpMethod method, String url, Map<String, ?> params, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        HttpTask task = new HttpTask(url, successCallback, errorCallback);
        // The copy is shallow, so later changes to the caller's map do not reach the task. A null
        // map stays null.
        task.setParams(params == null ? null : new HashMap<String, Object>(params));
        // The task receives the enum's code: 0 for GET and 1 for POST.
        task.setRequestType(method.getValue());
        task.execute();
    }

    public void request(HttpMethod method, String url, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        request(method, url, null, successCallback, errorCallback);
    }

    public void request(String url, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        request(HttpMethod.GET, url, null, successCallback, errorCallback);
    }

    /**
     * Identical to the five-argument request; only the declared map type is narrower.
     */
    public void enqueue(HttpMethod method, String url, Map<String, Object> params, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        request(method, url, params, successCallback, errorCallback);
    }

    /**
     * 同步请求，阻塞当前线程，不要在主线程调用
     *
     * @return 响应内容，失败时为null
     */
    public String request(HttpMethod method, String url, Map<String, ?> params) {
        // The holder starts at null and its value is read back once HttpHelper returns.
        ResultHolder<String> result = new ResultHolder<>(null);
        // POST sends params in the body. Every other method, which here can only be GET, moves
        // them into the URL.
        if (method == HttpMethod.POST) {
            HttpHelper.sendPost(url, params == null ? null : new HashMap<String, Object>(params), result, TIMEOUT);
        } else {
            String query = HttpHelper.buildQuery(params == null ? null : new HashMap<String, Object>(params));
            // The query is joined with "&" when the URL already has a "?", and with "?" otherwise.
            // For example, "a?x=1" with "y=2" becomes "a?x=1&y=2", and "a" becomes "a?y=2". An
            // empty query leaves the URL unchanged.
            HttpHelper.sendGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, false, "", result, TIMEOUT);
        }
        return result.value;
    }

    public enum HttpMethod {
        GET(0), POST(1);

        private final int value;

        HttpMethod(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
