/*
 * Parses the bridge's role JSON into this subclass of UserExtraData.
 */
package com.game.base.lib;

import com.google.gson.Gson;
import com.nordevik.sdk.proxy.UserExtraData;

/**
 * The role data that the H5 game sends through the JS bridge.
 */
public class H5UserExtraData extends UserExtraData {

    public static H5UserExtraData buildFromJson(String json) {
        try {
            // Any parse failure, including malformed JSON, gives null instead of an exception, so
            // callers must check for it.
            return new Gson().fromJson(json, H5UserExtraData.class);
        } catch (Exception e) {
            return null;
        }
    }
}
