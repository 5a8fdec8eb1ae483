/*
 * Turns any object into JSON with a new default Gson built on each call.
 */
package com.nordevik.common.utils.misc;

import com.google.gson.Gson;

public class GsonUtil {

    public static String GsonToString(Object object) {
        return new Gson().toJson(object);
    }
}
