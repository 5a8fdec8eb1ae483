/*
 * Stand-in for the MSA (China Mobile Security Alliance) OAID SDK, com.bun.miitmdid, which no
 * registry serves. It answers as a device without OAID support: InitSdk returns the SDK's
 * "device not supported" code and no identifier ever comes to the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's INIT_ERROR_DEVICE_NOSUPPORT. */
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
