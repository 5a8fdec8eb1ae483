/*
 * Converts text to and from gzip-compressed Base64. compress turns the string into UTF-8 bytes,
 * gzips them and Base64-encodes the result without padding, and decompress reverses each step.
 * Both return null for null or empty input.
 */
package com.nordevik.common.utils.misc;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    private static final String TAG = "GzipUtil";

    /**
     * 压缩
     */
    public static String compress(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("utf-8"));
            // Closing finishes the gzip stream and writes its trailer; reading the buffer before
            // this would give truncated data.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without NO_WRAP the text is split into lines of 76 characters, and decode skips those
        // breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_PADDING);
    }

    /**
     * 解压缩
     */
    public static String decompress(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed text, and it is not caught
        // here.
        byte[] compressed = Base64.decode(str, Base64.NO_PADDING);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);
        GZIPInputStream ginzip = null;
        byte[] buffer = null;
        try {
            ginzip = new GZIPInputStream(in);
            buffer = new byte[256];
            int offset = -1;
            while ((offset = ginzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } catch (IOException e) {
            // On input that is not gzip or is cut short, the bytes inflated so far are still
            // returned, possibly as an empty string.
            Log.e(TAG, "e = " + Log.getStackTraceString(e));
        } finally {
            try {
                out.close();
                if (ginzip != null) {
                    ginzip.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "e = " + Log.getStackTraceString(e));
            }
        }
        return new String(out.toByteArray(), Charset.forName("utf-8"));
    }
}
