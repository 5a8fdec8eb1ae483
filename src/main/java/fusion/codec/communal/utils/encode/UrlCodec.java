/*
 * Lazily created singleton that URL-encodes and decodes strings as UTF-8 form data, returning ""
 * for null or empty input.
 */
package fusion.codec.communal.utils.encode;

import android.text.TextUtils;

import com.nordevik.common.utils.misc.FLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCodec {
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile UrlCodec instance = null;
    private String charset = "UTF-8";

    private UrlCodec() {
    }

    public static UrlCodec getInstance() {
        if (instance == null) {
            synchronized (UrlCodec.class) {
                if (instance == null) {
                    instance = new UrlCodec();
                }
            }
        }
        return instance;
    }

    public String encode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String encodeData = null;
        try {
            // Form encoding turns spaces into "+" and reserved characters into percent escapes, so
            // "a b&c" becomes "a+b%26c".
            encodeData = URLEncoder.encode(data, this.charset);
        } catch (UnsupportedEncodingException e) {
            FLogger.printException("utils", e);
        }
        // Stays null only if the charset is unsupported, after the exception is logged.
        return encodeData;
    }

    public String decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String decodeData = null;
        try {
            decodeData = URLDecoder.decode(data, this.charset);
        } catch (UnsupportedEncodingException e) {
            FLogger.printException("utils", e);
        }
        return decodeData;
    }
}
