/*
 * Hashes strings into lowercase hex, either with MD5 or with any MessageDigest algorithm the
 * caller names. Text is encoded with the platform default charset. Failures, such as an unknown
 * algorithm, are rethrown as RuntimeException.
 */
package cn.nordevik.sdk.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String digest(String algorithm, String content) {
        // Null content returns null here. md5 has no such check, so it wraps the resulting
        // NullPointerException in a RuntimeException.
        if (content == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(content.getBytes());
            return bytesToHex(digest.digest());

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5(String content) {
        try {
            byte[] binaryData = content.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(binaryData);
            return bytesToHex(md.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String bytesToHex(byte[] digest) {
        StringBuilder md5StrBuff = new StringBuilder("");

        if (digest != null && digest.length > 0) {
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, written 'ff'. A
                // single digit such as 'a' gets a leading 0, so MD5's 16 bytes give 32 characters.
                String hexStr = Integer.toHexString(0xFF & digest[i]);
                if (hexStr.length() < 2) {
                    md5StrBuff.append(0);
                }

                md5StrBuff.append(hexStr);
            }

            return md5StrBuff.toString();
        } else {
            return null;
        }
    }
}
