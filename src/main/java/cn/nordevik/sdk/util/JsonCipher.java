/*
 * Wraps Utils.encodeWithKey and decodeWithKey; encrypt and encode are the same call, as are
 * decrypt and decode, and no state is kept, so a new instance per use is enough.
 */
package cn.nordevik.sdk.util;

/**
 * Codec for the saved-account files and the encoded preference values; both directions go
 * through Utils.encodeWithKey/decodeWithKey, so "" stays "".
 */
public class JsonCipher {

    public String encrypt(String content) {
        return Utils.encodeWithKey(content);
    }

    public String decrypt(String content) {
        return Utils.decodeWithKey(content);
    }

    public String encode(String content) {
        return Utils.encodeWithKey(content);
    }

    public String decode(String content) {
        return Utils.decodeWithKey(content);
    }
}
