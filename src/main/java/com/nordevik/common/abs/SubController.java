/*
 * Collects the app's signature digests and its declared activity, service, provider and receiver
 * names, and sends them to the server's restrict_package endpoint. The reply arrives
 * asynchronously in RestrictResultHandler, which reports a restriction through the listener given
 * to the constructor. Request errors are ignored, and no request is made if the package info
 * cannot be read.
 */
package com.nordevik.common.abs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.nordevik.sdk.net2.ServerConfig;

import cn.nordevik.sdk.util.Md5Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与后端交互检查包是否受限
 */
public class SubController {

    /**
     * Read by RestrictResultHandler, which skips the call when it is null.
     */
    SubControllerListener callback;

    public SubController(SubControllerListener callback){
        this.callback = callback;
    }

    /**
     * 向服务器获取限制的包名
     */
    public void checkRestrictPackage(Context context,String appKey,String authorKey){

        JSONObject json = buildPackageInfo(context);
        if (json == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // data is serialised before the signature key is removed, so it includes signatures, while
        // md covers only the four remaining arrays.
        params.put("data", json.toString());
        json.remove("signature");
        String md = Md5Util.md5(json.toString());
        // A null hash from the md5 helper is sent as an empty string.
        params.put("md", md != null ? md : "");

        // Sent asynchronously with the app and author keys to the init restrict_package URL built
        // by ServerConfig.
        cn.nordevik.sdk.net2.ApiClient.requestAsync(appKey,authorKey,
                ServerConfig.getInstance().buildUrl(3, "init", "restrict_package"),
                params,new RestrictResultHandler(this),new RestrictErrorCallback(this));
    }

    private JSONObject buildPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(context.getPackageName(), 16591);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is printed and leaves pi null, so null is returned and no request
            // is sent.
            e.printStackTrace();
        }

        if (pi == null) {
            return null;
        } else {
            JSONObject json = new JSONObject();
            JSONArray signatureArray = new JSONArray();
            int i;
            // Each array is filled, then sorted, so the JSON order depends only on the values and
            // not on the order the platform lists them; a null array yields an empty JSON array.
            if (pi.signatures != null) {
                String[] array = new String[pi.signatures.length];

                for (i = pi.signatures.length - 1; i >= 0; --i) {
                    // Each signature becomes a lowercase hex MD5 digest through signatureDigest.
                    array[i] = signatureDigest(pi.signatures[i], "MD5");
                }

                Arrays.sort(array);

                for (i = 0; i < array.length; ++i) {
                    signatureArray.put(array[i]);
                }
            }

            JSONArray activitiesArray = new JSONArray();
            if (pi.activities != null) {
                String[] activityNames = new String[pi.activities.length];

                for (i = pi.activities.length - 1; i >= 0; --i) {
                    activityNames[i] = pi.activities[i].name;
                }

                Arrays.sort(activityNames);

                for (i = 0; i < activityNames.length; ++i) {
                    activitiesArray.put(activityNames[i]);
                }
            }

            JSONArray servicesArray = new JSONArray();
            if (pi.services != null) {
                String[] serviceNames = new String[pi.services.length];

                for (i = pi.services.length - 1; i >= 0; --i) {
                    serviceNames[i] = pi.services[i].name;
                }

                Arrays.sort(serviceNames);

                for (i = 0; i < serviceNames.length; ++i) {
                    servicesArray.put(serviceNames[i]);
                }
            }

            JSONArray providersArray = new JSONArray();
            if (pi.providers != null) {
                String[] providerNames = new String[pi.providers.length];

                for (i = pi.providers.length - 1; i >= 0; --i) {
                    providerNames[i] = pi.providers[i].name;
                }

                Arrays.sort(providerNames);

                for (i = 0; i < providerNames.length; ++i) {
                    providersArray.put(providerNames[i]);
                }
            }

            JSONArray receiversArray = new JSONArray();
            if (pi.receivers != null) {
                String[] receiverNames = new String[pi.receivers.length];

                for (i = pi.receivers.length - 1; i >= 0; --i) {
                    receiverNames[i] = pi.receivers[i].name;
                }

                Arrays.sort(receiverNames);

                for (i = 0; i < receiverNames.length; ++i) {
                    receiversArray.put(receiverNames[i]);
                }
            }

            try {
                json.put("activities", activitiesArray);
                json.put("providers", providersArray);
                json.put("receivers", receiversArray);
                json.put("services", servicesArray);
                json.put("signature", signatureArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }
    }


    /**
     * Hashes the signature bytes with the named algorithm and returns lowercase hex, two
     * characters per byte; an unknown algorithm returns the text error! instead.
     */
    public static String signatureDigest(Signature sig, String algorithm) {
        byte[] signature = sig.toByteArray();

        try {
            MessageDigest e = MessageDigest.getInstance(algorithm);
            if (e != null) {
                byte[] digest = e.digest(signature);
                StringBuilder hexDigest = new StringBuilder();

                for (byte aDigest : digest) {
                    // Adding 256 gives three hex digits, so substring(1,3) keeps a zero-padded
                    // pair. For example, byte 0x0A gives 266, then "10a", then "0a"; byte -1 masks
                    // to 255, giving 511, then "1ff", then "ff".
                    String data = Integer.toHexString(256 + (aDigest & 255));
                    hexDigest.append(data.substring(1, 3));
                }

                return hexDigest.toString();
            }
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return "error!";
    }

    /**
     * Receives the server's res_status and message when a restriction is reported.
     */
    public interface SubControllerListener {
        void onFailed(int status,String msg);
    }

}
