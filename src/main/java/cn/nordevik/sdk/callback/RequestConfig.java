/*
 * Describes one HTTP request (URL, numeric request type, connect and read timeouts, headers and
 * parameters) and derives from it what a sender needs. The shorter constructors delegate to the
 * full one with defaults of 10 seconds to connect and 15 seconds to read. Every instance carries
 * the default gzip and form Content-Type headers. Helpers produce the form-encoded body, the
 * cached host, a trimmed URL that keeps only the ct and ac query parameters, and the decrypted
 * value of the p query parameter, keyed from ts.
 */
package cn.nordevik.sdk.callback;

import android.net.Uri;
import android.text.TextUtils;

import fusion.codec.communal.utils.encode.HexAesCipher;
import cn.nordevik.sdk.util.Md5Util;
import fusion.device.communal.utils.various.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequestConfig {
    private static final String CHARSET = "UTF-8";

    private int connectTimeout;

    private int readTimeout;

    private String url;
    private String host;
    private String userAgent;

    private int requestType;
    private boolean getOrPostFlag;
    private boolean postFlag;


    private static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;
    private static final int DEFAULT_READ_TIMEOUT = 15 * 1000;

    /**
     * Every instance built without headers shares this map, so changing the map returned by
     * getHeaders on such an instance changes the defaults for all of them.
     */
    static Map<String, String> DEFAULT_HEADERS = new HashMap<String, String>();

    static {
        //请求头:有gzip
        DEFAULT_HEADERS.put("Accept-Encoding", "gzip");
        DEFAULT_HEADERS.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
    }


    private Map<String, String> headers;

    private Map<String, Object> params;


    public RequestConfig(String url, int requestType) {
        this(url, requestType, null, null);
    }

    public RequestConfig(String url, int requestType, Map<String, String> headers, Map<String, Object> params) {
        this(DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, url, requestType, headers, params);
    }

    public RequestConfig(int connectTimeout, int readTimeout, String url, int requestType, Map<String, String> headers, Map<String, Object> params) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.url = url;
        this.requestType = requestType;
        this.params = params;
        if (headers == null) {
            this.headers = DEFAULT_HEADERS;
        } else {
            //请求头:有gzip
            headers.putAll(DEFAULT_HEADERS);
            this.headers = headers;
        }
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=" + getCharset();
    }


    /**
     * Returns the URL which should be requested.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns the host of the URL.
     */
    public String getHost() {
        // The host is parsed once and cached. If the URL has no host, the result is null and
        // parsing repeats on every call.
        if (host == null) {
            host = Uri.parse(url).getHost();
        }
        return host;
    }

    /**
     * Returns the timeout used to open a connection.
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Returns the timeout used to read from an open connection.
     */
    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Returns the extra HTTP headers which should be sent with the request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Returns the extra HTTP params which should be sent with the request.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 获取请求类型
     */
    public int getRequestType() {
        return requestType;
    }

    /**
     * 是否是GET/POST方式
     */
    public boolean isGetOrPost() {
        // Recomputed from requestType on every call; the flag field only holds the last answer.
        getOrPostFlag = requestType == RequestType.GET || RequestType.POST == requestType;

        return getOrPostFlag;
    }

    /**
     * 是否是POST方式
     */
    public boolean isPost() {
        postFlag = RequestType.POST == requestType;

        return postFlag;
    }

    /**
     * 根据参数创建body
     */
    public byte[] buildBody() {
        // Returns null rather than an empty array when params is null or empty, so callers can
        // tell there is no body.
        byte[] body = null;

        if (params != null) {
            if (params.size() > 0) {
                return encodeParams(params, getCharset());
            }
        }

        return body;
    }


    /**
     * 获取url中p参数解密后的内容
     */
    public String getSignedParam() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String p = "";
        Set<String> paramsKeys = Uri.parse(url).getQueryParameterNames();

        if (paramsKeys.size() == 0)
            return "";

        // Both p and ts must be present. The key is made by taking the MD5 of ts, writing it twice
        // in a row, and passing that to CommonUtils.getSubKey; HexAesCipher then decrypts p with
        // it. Any other case returns an empty string.
        if (paramsKeys.contains("p") && paramsKeys.contains("ts")) {
            p = Uri.parse(url).getQueryParameter("p");
            String timestamp = Uri.parse(url).getQueryParameter("ts");

            timestamp = Md5Util.md5(timestamp);
            timestamp = timestamp + timestamp;

            String md5 = CommonUtils.getSubKey(timestamp);
            return HexAesCipher.decrypt(p, md5);
        }

        return "";
    }

    public String buildUrlWithParams() {
        String reqUrl = "";

        // url must be non-null here. A URL without a query is returned unchanged.
        int queryStart = url.indexOf("?");
        if (queryStart < 0)
            return url;

        // mhost holds everything before the first '?', so it never contains '?'. The first
        // parameter kept therefore gets '?' and the second gets '&'.
        String mhost = url.substring(0, queryStart);
        Set<String> paramsKeys = Uri.parse(url).getQueryParameterNames();

        if (TextUtils.isEmpty(mhost) || paramsKeys.size() == 0)
            return url;

        if (paramsKeys.contains("ct")) {
            String ct = Uri.parse(url).getQueryParameter("ct");

            mhost = mhost + (mhost.contains("?") ? ("&ct=" + ct) : ("?ct=" + ct));
        }

        if (paramsKeys.contains("ac")) {
            String ac = Uri.parse(url).getQueryParameter("ac");

            mhost = mhost + (mhost.contains("?") ? ("&ac=" + ac) : ("?ac=" + ac));
        }

        reqUrl = mhost;

        return reqUrl;
    }

    /**
     * Converts params into an application/x-www-form-urlencoded encoded string.
     */
    private byte[] encodeParams(Map<String, Object> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries with a null key or a null value are skipped. Each kept pair ends with
                // '&', so {a=1} encodes to a=1& with a trailing separator.
                if (entry.getKey() != null && entry.getValue() != null) {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), paramsEncoding));
                    encodedParams.append('&');
                }
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Turns an unsupported charset into an unchecked exception.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * buildBody and getContentType both take their charset from here, so a subclass that overrides
     * it changes both together.
     */
    protected String getCharset() {
        return CHARSET;
    }

    /**
     * Integer codes for requestType; isGetOrPost and isPost compare against GET and POST.
     */
    public @interface RequestType {
        int UNKNOWN = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }
}
