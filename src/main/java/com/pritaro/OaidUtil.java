/*
 * Wraps MdidSdkHelper.InitSdk: each OnInit or InitSdk overload stores a context, a log flag and
 * one listener in static fields, then init25Sdk passes the shared iIdentifierListener1 to the
 * helper and returns its code. When the helper reports back, iIdentifierListener1 records the
 * support flag, wraps the helper's supplier in an IdSupplier and hands it to the
 * IIdentifierListenerAAA if one is set, otherwise to the IIdentifierListenerOne. All state is
 * static, so instances share it and each registration replaces the previous one of its kind.
 * Because neither listener field is cleared, once an AAA listener is set it wins over any
 * IIdentifierListenerOne registered later.
 */
package com.pritaro;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class OaidUtil {
    public static int SDK_VERSION_CODE = 20210301;
    public static String TAG = "OaidUtil";
    public String sdk_date = "20200702";

    /**
     * Passed to the helper as its logging flag; the instance overloads force it to true and only
     * the static InitSdk overloads let the caller choose.
     */
    private static boolean isLog;
    private static IIdentifierListenerOne mIIdentifierListener = null;
    private static IIdentifierListenerAAA mIIdentifierListenerB = null;
    public static boolean _OuterIsOk = true;

    /**
     * The constructors store nothing, their arguments included; all working state is static and is
     * set by the init methods.
     */
    public OaidUtil() {
    }

    public OaidUtil(String oaid, String vaid, String aaid, boolean isSupported, boolean isLimited) {
    }

    public OaidUtil(boolean isLog) {
    }

    /**
     * The instance overloads differ only in which static listener field they fill; none clears the
     * other field.
     */
    public int OnInit(Context context, IIdentifierListenerOne iIdentifierListener) {
        mContext = context;
        isLog = true;
        mIIdentifierListener = iIdentifierListener;
        return init25Sdk();
    }

    public int OnInit(Context context, IIdentifierListenerAAA iIdentifierListener) {
        mContext = context;
        isLog = true;
        mIIdentifierListenerB = iIdentifierListener;
        return init25Sdk();
    }

    public int InitSdk(Context context, IIdentifierListenerAAA iIdentifierListener) {
        mContext = context;
        isLog = true;
        mIIdentifierListenerB = iIdentifierListener;

        return init25Sdk();
    }

    public static int InitSdk(Context context, boolean isLog, IIdentifierListenerOne iIdentifierListener) {
        mContext = context;
        OaidUtil.isLog = isLog;
        mIIdentifierListener = iIdentifierListener;
        return init25Sdk();
    }

    public static int InitSdk(Context context, boolean isLog, IIdentifierListenerAAA iIdentifierListener) {
        mContext = context;
        OaidUtil.isLog = isLog;
        mIIdentifierListenerB = iIdentifierListener;
        return init25Sdk();
    }


    static IIdentifierListener iIdentifierListener1 = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, com.bun.miitmdid.interfaces.IdSupplier idSupplier) {
            // The support flag is stored before the null check, so even a report without a
            // supplier updates isSupported().
            isSupported = isSupport;
            // A null supplier is passed on as null to the one registered listener.
            if (idSupplier == null) {
                Log.e("init25Sdk", "OnSupport: 空值");
                if (mIIdentifierListenerB != null) {
                    mIIdentifierListenerB.OnSupport(isSupport, null);
                } else if (mIIdentifierListener != null) {
                    mIIdentifierListener.onSupport(null);
                }
                return;
            }

            // These lines log the identifiers at error level whether or not isLog is set.
            Log.e(TAG, "OnSupport: AAID:" + idSupplier.getAAID());
            Log.e(TAG, "OnSupport: OAID:" + idSupplier.getOAID());
            Log.e(TAG, "OnSupport: VAID:" + idSupplier.getVAID());

            // Each identifier getter of this wrapper queries the helper's supplier on every call
            // and stores the value in the matching static field. As a result, OaidUtil.getOAID
            // returns null until this wrapper's getOAID has been called at least once. isLimited
            // here is fixed at false, whatever the helper reports.
            idSupplier1 = new IdSupplier() {
                @Override
                public String getOAID() {
                    OAID = idSupplier.getOAID();
                    return idSupplier.getOAID();
                }

                @Override
                public String getVAID() {
                    VAID = idSupplier.getVAID();
                    return idSupplier.getVAID();
                }

                @Override
                public String getAAID() {
                    AAID = idSupplier.getAAID();
                    return idSupplier.getAAID();
                }

                @Override
                public String getVivoAppID() {
                    return null;
                }

                @Override
                public boolean isSupported() {
                    return idSupplier.isSupported();
                }

                @Override
                public boolean isLimited() {
                    return false;
                }

                @Override
                public void doStart() {

                }

                @Override
                public void startAction(IIdentifierListenerOne iIdentifierListener) {
                    // The start methods call the listener at once with the current static
                    // idSupplier1, which a later report may already have replaced with a new
                    // wrapper.
                    if (iIdentifierListener != null && idSupplier1 != null) {
                        iIdentifierListener.onSupport(idSupplier1);
                    }
                }

                @Override
                public void doStartInThreadPool(IIdentifierListenerOne iIdentifierListener) {
                    if (iIdentifierListener != null && idSupplier1 != null) {
                        iIdentifierListener.onSupport(idSupplier1);
                    }
                }

                @Override
                public void doStartSync(IIdentifierListenerOne iIdentifierListener) {
                    if (iIdentifierListener != null && idSupplier1 != null) {
                        iIdentifierListener.onSupport(idSupplier1);
                    }
                }

                @Override
                public boolean isSync() {
                    return false;
                }

                @Override
                public void shutDown() {

                }
            };


            // The AAA listener takes priority; with no listener registered, the result is kept
            // only in idSupplier1 and isSupported.
            if (mIIdentifierListenerB != null) {
                Log.e(TAG, "OnSupport: mIIdentifierListenerB");
                mIIdentifierListenerB.OnSupport(isSupport, idSupplier1);
            } else if (mIIdentifierListener != null) {
                Log.e(TAG, "OnSupport: mIIdentifierListener");
                mIIdentifierListener.onSupport(idSupplier1);
            }
        }

    };

    private static int init25Sdk() {
        // The preset code is returned unchanged when the context is null or the helper throws;
        // otherwise the helper's own return code is returned.
        int errcode = 1008615;
        try {
            if (mContext == null || iIdentifierListener1 == null) {
                Log.e(TAG, "init25Sdk: 传入的mContext或iIdentifierListener1参数为空");
                return errcode;
            }
            errcode = MdidSdkHelper.InitSdk(mContext, isLog, iIdentifierListener1);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        return errcode;
    }

    public static void loadLibrary(String libName) {
        try {
            // Exceptions thrown here are printed rather than rethrown.
            System.loadLibrary(libName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These helpers do nothing or return true without acting; the instance OnSupport below is
     * separate from the listener above and receives nothing from it.
     */
    public static void loge(boolean isLog, Exception e) {
    }

    public static void logd(boolean isLog, String msg) {
    }

    public static boolean setGlobalTimeout(long TimeoutMillSecond) {
        return true;
    }

    public static boolean InitCert(Context context, String thisPackCert) {
        return true;
    }

    public void OnSupport(boolean isSupport, com.bun.miitmdid.interfaces.IdSupplier idSupplier) {

    }


    public void UnInitSdk() {

    }


    private static boolean isSupported;
    private static boolean isLimited;
    private static String OAID;
    private static String VAID;
    private static String AAID;

    /**
     * isSupported holds the value the SDK last reported. isLimited is never assigned, so it stays
     * false. The string getters return whatever the wrapper's getters last stored.
     */
    public boolean isSupported() {
        return isSupported;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public String getOAID() {
        return OAID;
    }

    public String getVAID() {
        return VAID;
    }

    public String getAAID() {
        return AAID;
    }

    /**
     * Replaced on each report that carries a supplier and left as it was when a report's supplier
     * is null; it stays null until the first such report.
     */
    private static IdSupplier idSupplier1;
    /**
     * Holds the context from the most recent init call; init25Sdk refuses to run while it is null.
     */
    private static Context mContext;

    /**
     * Ignores the context and returns RETURN_OK without doing any work.
     */
    public static ReturnStatus InitEntry(Context context) {
        return ReturnStatus.RETURN_OK;
    }
    enum ReturnStatus {
        RETURN_OK, RETURN_ERR
    }
}
