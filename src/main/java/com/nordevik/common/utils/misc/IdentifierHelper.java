/*
 * Looks up a public no-argument getOAID on the supplier's runtime class and logs what it returns.
 * Any failure to look it up or call it is logged with the supplier instead.
 */
package com.nordevik.common.utils.misc;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Receives the MSA id supplier that CallbackProxyHandler passes on from an OnSupport callback and
 * reads its OAID by reflection, so no MSA interface type is needed at compile time.
 */
class IdentifierHelper {
    static String TAG = "IdentifierHelper";

    void handleIdSupplier(Object supplier) {
        try {
            Method getOaid = supplier.getClass().getMethod("getOAID");
            // setAccessible lets the call go through even when the supplier's class itself is not
            // public.
            getOaid.setAccessible(true);
            Log.d(TAG, "OAID :" + getOaid.invoke(supplier));
        } catch (Exception e) {
            Log.d(TAG, "no OAID in " + supplier, e);
        }
    }
}
