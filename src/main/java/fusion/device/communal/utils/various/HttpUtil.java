/*
 * Gives the SDK a one-call blocking GET by passing the request to the shared HttpClient instance.
 */
package fusion.device.communal.utils.various;

import android.content.Context;

import cn.nordevik.sdk.callback.HttpClient;

/**
 * Plain blocking HTTP calls; call them off the main thread.
 */
public class HttpUtil {

    /**
     * GETs the URL and returns the response body, or null when the request failed.
     */
    public static String get(Context context, String url) {
        // The response body, and the null on failure, come straight from HttpClient.request.
        return HttpClient.getInstance().request(HttpClient.HttpMethod.GET, url, null);
    }
}
