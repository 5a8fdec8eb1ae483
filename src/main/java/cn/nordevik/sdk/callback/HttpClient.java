package cn.nordevik.sdk.callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {

    private static int TIMEOUT = 5 * 1000;

    private static HttpClient instance;

    private HttpClient() {
    }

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
        task.setParams(params == null ? null : new HashMap<String, Object>(params));
        task.setRequestType(method.getValue());
        task.execute();
    }

    public void request(HttpMethod method, String url, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        request(method, url, null, successCallback, errorCallback);
    }

    public void request(String url, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        request(HttpMethod.GET, url, null, successCallback, errorCallback);
    }

    public void enqueue(HttpMethod method, String url, Map<String, Object> params, ResultCallback<String> successCallback, ErrorCallback errorCallback) {
        request(method, url, params, successCallback, errorCallback);
    }

    /**
     * 同步请求，阻塞当前线程，不要在主线程调用
     *
     * @return 响应内容，失败时为null
     */
    public String request(HttpMethod method, String url, Map<String, ?> params) {
        ResultHolder<String> result = new ResultHolder<>(null);
        if (method == HttpMethod.POST) {
            HttpHelper.sendPost(url, params == null ? null : new HashMap<String, Object>(params), result, TIMEOUT);
        } else {
            String query = buildQuery(params);
            HttpHelper.sendGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, false, "", result, TIMEOUT);
        }
        return result.value;
    }

    private static String buildQuery(Map<String, ?> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                Object v = e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(v == null ? "" : String.valueOf(v), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
        return sb.toString();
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
