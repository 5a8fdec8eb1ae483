/*
 * Performs blocking HTTP GET and form-encoded POST requests with HttpURLConnection, and reads a
 * 200 response body as UTF-8 text. Each send method opens and configures a connection, may
 * override the Host header, and for POST writes a body built by buildQuery. It then copies the
 * whole response into memory. Results come back two ways: the returned int is the HTTP status, or
 * -1 if no response code was obtained, and the ResultHolder gets either the body in value or the
 * caught exception in error. Nothing is thrown to callers, so they must check both.
 */
package cn.nordevik.sdk.callback;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

class HttpHelper {

    static {
        // Runs once, when the class loads and before any request is sent. It asks the
        // HttpURLConnection implementation to allow restricted headers such as Host, which sendGet
        // and sendPostWithHost set directly.
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
    }

    /**
     * 向指定URL发送GET方法的请求
     *
     * @param url    发送请求的URL
     * @param result Get/Post连接结果
     */
    static int sendGet(String url, boolean isChangeHost, String svpn_host, ResultHolder<String> result, int TIMEOUT) {
        // Status starts at -1 and keeps that value if the URL is malformed or the connection fails
        // before a response code is read, so -1 means no response rather than an HTTP error.
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        int status = -1;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();

            conn.setRequestProperty("Charset", "UTF-8");

            // Host is overridden only when asked and when a nonempty host is given; HttpTask's
            // retry passes here the host it removed from the URL.
            if (isChangeHost && !TextUtils.isEmpty(svpn_host)) {
                conn.setRequestProperty("Host", svpn_host);
            }

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.connect();

            // The status is stored before the check, so a non-200 reply still returns its real
            // code while the thrown exception lands in result.error. For example, a 404 returns
            // 404 with error set and value left untouched.
            status = conn.getResponseCode();
            // 根据ResponseCode判断连接是否成功
            if (status != 200) {
                throw new Exception("网络错误:" + status);
            }

            is = conn.getInputStream();

            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = 0;
            // Copies the body in 2048-byte chunks until read stops returning positive counts.
            // Decoding happens only after all bytes are collected, so a multibyte UTF-8 character
            // split across two chunks stays intact.
            while ((len = is.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }

            String respStr = new String(baos.toByteArray(), "UTF-8");

            if (result != null) {
                result.value = respStr;
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (result != null) {
                result.error = e;
            }


        } finally {

            // Cleanup runs on both paths, and each close is guarded on its own so that one failing
            // close does not skip the rest.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return status;
    }

    /**
     * Follows the same flow as sendGet but sends params as a form body, with no Host override. It
     * returns the same status-or-minus-one code and puts the outcome in result.
     */
    static int sendPost(String url, Map<String, Object> params, ResultHolder<String> result, int TIMEOUT) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        HttpURLConnection conn = null;

        int status = -1;

        try {
            URL serverUrl = new URL(url);
            conn = (HttpURLConnection) serverUrl.openConnection();

            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/json");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // buildQuery returns an empty string for null or empty params, so the request still
            // goes out as a POST, with an empty body.
            byte[] entity = buildQuery(params).getBytes("UTF-8");
            if (entity != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // Opening the output stream connects implicitly, so the method and doOutput must
                // be set before this point; the later connect call is then ignored.
                DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
                outStream.write(entity);
                outStream.close();
            }

            conn.connect();

            // 获得结果码
            status = conn.getResponseCode();

            if (status != 200) {
                throw new Exception("网络异常：" + status);
            }
            is = conn.getInputStream();

            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = is.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }

            String respStr = baos.toString("UTF-8");

            if (result != null) {
                result.value = respStr;
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (result != null) {
                result.error = e;
            }
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        return status;
    }

    /**
     * Variant of sendPost built on openConfiguredConnection, with the optional Host override that
     * HttpTask's retry uses.
     */
    static int sendPostWithHost(String url, Map<String, Object> params, boolean isChangeHost, String svpn_host, ResultHolder<String> result, int TIMEOUT) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;

        int status = -1;
        try {
            // Applies the timeout to both connect and read, turns caching off, and copies the
            // global redirect setting onto the connection.
            HttpURLConnection conn = openConfiguredConnection(new URL(url), TIMEOUT);

            //按需替换Host请求头
            if (isChangeHost && !TextUtils.isEmpty(svpn_host)) {
                conn.setRequestProperty("Host", svpn_host);
            }

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/json");

            byte[] entity = buildQuery(params).getBytes("UTF-8");
            if (entity != null) {
                //请求方法设置为post
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
                outStream.write(entity);
                outStream.close();
            }

            conn.connect();

            // 获得结果码
            status = conn.getResponseCode();

            if (status != 200) {
                throw new Exception("网络异常：" + status);
            }
            is = conn.getInputStream();

            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = is.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }

            String respStr = new String(baos.toByteArray(), "UTF-8");

            if (result != null) {
                result.value = respStr;
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (result != null) {
                result.error = e;
            }
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        return status;
    }

    /**
     * 构建查询字符串
     *
     * @param params 参数键值对
     */
    static String buildQuery(Map<String, Object> params) {
        // Builds key=value pairs joined by '&' in the map's iteration order. Keys are inserted
        // raw, while values go through encodeValue. For example, {a=1, b="x y"} becomes a=1&b=x+y
        // when iterated in that order, and a null value is sent as the text null.
        StringBuffer sb = new StringBuffer();
        if (params == null || params.isEmpty())
            return "";

        Set<String> sets = params.keySet();
        for (String key : sets) {
            Object val = params.get(key);
            // An empty buffer means this is the first pair, which gets no leading '&'.
            if (sb.length() < 1)
                sb.append(key).append("=").append(encodeValue(val));
            else
                sb.append("&").append(key).append("=").append(encodeValue(val));
        }
        return sb.toString();
    }

    private static String encodeValue(Object val) {
        try {
            // Form-encodes the text: spaces become '+', and reserved characters become %XX escapes
            // of their UTF-8 bytes.
            return URLEncoder.encode(String.valueOf(val), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded text if UTF-8 were unsupported; Java guarantees UTF-8,
            // so this branch does not run in practice.
            return String.valueOf(val);
        }
    }

    private static HttpURLConnection openConfiguredConnection(URL url, int connectTimeOut) throws IOException {
        HttpURLConnection connection = openConnection(url);

        connection.setConnectTimeout(connectTimeOut);
        connection.setReadTimeout(connectTimeOut);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        return connection;
    }

    private static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Sets the process-wide redirect default on this instance explicitly.
        conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return conn;
    }
}
