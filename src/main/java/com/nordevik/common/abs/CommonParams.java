/*
 * Holds the per-game settings for the SDK as a lazily created singleton. The constructor reads
 * meta-data entries named by the SDK key plus a suffix and picks the default server URL. An
 * optional channel string found by reflection and the APK channel map may then override the plan
 * id, platform game id and package id. TfParamsHandler later updates plan id, promotion name,
 * package id and secondary app id through the setters. Nothing except the instance reference is
 * synchronised.
 */
package com.nordevik.common.abs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.nordevik.sdk.channel.ApkChannelReader;

import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.sdk.proxy.HYGameSdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

public class CommonParams
{
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile CommonParams instance = null;

    /**
     * Read when the class loads; the constructor fetches it again if it was still null at that
     * point.
     */
    private static Context context = HYGameSdk.getInstance().getContext();

    private String gameId;
    private String gameName;
    private String packageId;
    private String pfGameId;
    private String pfKey;
    private String appId;           //预留字段
    private String appKey;
    private String tfPlanId;              //计划id
    private String tfPfname;              //推广渠道
    private String secondaryAppId;
    private String url;
    
    public static  final int RETRY_COUNT = 4;

    public static final  String SDK_VERSION =  "2.3";
    public static CommonParams getInstance()
    {
        if (instance == null) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams();
                }
            }
        }

        return instance;
    }

    private CommonParams() {
        if (context == null){
            context = HYGameSdk.getInstance().getContext();
        }

        // Every meta-data name is this key plus a suffix, so for key ab the game id comes from
        // ab_game_id.
        String key = HYGameSdk.getKey();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String sgd_version = appInfo.metaData.getString("common_sdk_version","0");
            // Integer entries that are missing read as 0, so those ids become the string 0 rather
            // than null.
            gameId = String.valueOf(appInfo.metaData.getInt(String.format(Locale.CHINA, "%s_game_id", key), 0));
            gameName = appInfo.metaData.getString(String.format(Locale.CHINA, "%s_game_name", key));
            packageId = String.valueOf(appInfo.metaData.getInt(String.format(Locale.CHINA, "%s_package_id", key), 0));
            pfGameId = String.valueOf(appInfo.metaData.getInt(String.format(Locale.CHINA,"%s_pf_gameid", key)));
            pfKey = appInfo.metaData.getString(String.format(Locale.CHINA, "%s_pf_key", key));
            appKey = appInfo.metaData.getString(String.format(Locale.CHINA, "%s_app_key", key));
            tfPfname = appInfo.metaData.getString(String.format(Locale.CHINA, "%s_tf_pfname", key));
            tfPlanId = String.valueOf(appInfo.metaData.getInt(String.format(Locale.CHINA, "%s_tf_planId", key), 0));
            // The default base URL is decoded from Base64 at runtime; the sy or SY key swaps in
            // its own default and its own SDK version entry.
            char[] temp = {'a','H','R','0','c','H','M','6','L','y','9','y','a','C','1','h','c','G','k'
                    ,'u','e','H','c','4','O','D','g','u','b','m','V','0','L','w','=','=','\n'};
            String url1 = new String(Base64.decode(new String(temp), Base64.DEFAULT));

            if (key.equals("sy") || key.equals("SY")){
                //使用sy专用SDK版本号
                sgd_version = appInfo.metaData.getString("sy_common_sdk_version","0");

                //使用Key sy
                char[] sy = {
                        'a','H','R','0','c','H','M','6','L','y','9','y','a','C','1','h','c','G','k'
                        ,'u','c','2','h','p','e','W','l','j','Y','y','5','j','b','i','8','='
                };
                url1 = new String(Base64.decode(new String(sy), Base64.DEFAULT));
                FLogger.e("走SY");
            }

            Log.e("sdk_version",sgd_version);
            // A %s_url meta-data entry, when present, overrides the decoded default.
            url = appInfo.metaData.getString(String.format(Locale.CHINA, "%s_url", key),url1);
            // When %s_out_name equals this value the constructor stops here, so neither the
            // reflective channel nor the APK channel map can change the ids.
            if ("rhshiyi".equals(appInfo.metaData.getString(String.format(Locale.CHINA, "%s_out_name", key),""))) {
                return;
            }
        } catch (Exception e) {
            // Any failure, such as absent meta-data, leaves the remaining fields null or
            // unchanged, and construction still continues with the channel lookups below.
            e.printStackTrace();
        }

        String channel = "";
        try {
            // The channel getter is found and invoked by reflection, so the SDK runs without that
            // class; every lookup failure only logs and leaves channel empty.
            Class clazz = Class.forName("com.bytedance.hume.readapk.HumeSDK");
            Method  method = clazz.getMethod("getChannel", Context.class);
            channel = (String) method.invoke(null, context);
        } catch (ClassNotFoundException e) {
            Log.e("sdk","没有接入头条分包humesdk");
        }catch (NoSuchMethodException e) {
            Log.e("sdk","没有接入头条分包humesdk");
        }catch (IllegalAccessException e) {
            Log.e("sdk","没有接入头条分包humesdk");
        }catch (InvocationTargetException e) {
            Log.e("sdk","没有接入头条分包humesdk");
        }
        
        Map<String, String> walleInfo = ApkChannelReader.readChannelMap(context);
        if (!TextUtils.isEmpty(channel)) {
            // A channel of exactly four underscore-separated parts sets platform game id, package
            // id and plan id from parts 1 to 3, so a_101_202_303 gives 101, 202 and 303; any other
            // non-empty channel becomes the plan id as a whole.
            String[] channelInfo = channel.split("_");
            if (channelInfo.length != 4) {
                tfPlanId = channel;
            } else {
                pfGameId = channelInfo[1];
                packageId = channelInfo[2];
                tfPlanId = channelInfo[3];
            }
        } else {
            // Without a reflective channel, a non-empty plan_id from the APK channel map sets the
            // plan id.
            String planId = walleInfo != null ? walleInfo.get("plan_id") : "";
            if(!TextUtils.isEmpty(planId)){
                Log.d("fusion_sdk", String.format(Locale.CHINA, "walle plan_id:%s", planId == null ? "null" : planId));
                tfPlanId = planId;
            }
        }

        // A non-empty package_id from the APK channel map is applied last and so overrides any
        // package id set above.
        String walleePackageId = walleInfo != null ? walleInfo.get("package_id") : "";
        if (!TextUtils.isEmpty(walleePackageId)){
            Log.d("fusion_sdk", String.format(Locale.CHINA, "walle package_id:%s", walleePackageId == null ? "null" : walleePackageId));
            packageId = walleePackageId;
        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId){
        this.packageId = packageId;
    }

    public String getPfGameId() {
        return pfGameId;
    }

    public String getPfKey() {
        return pfKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setTfPlanId(String tfPlanId) {
        this.tfPlanId = tfPlanId;
    }

    public void setTfPfname(String tfPfname) {
        this.tfPfname = tfPfname;
    }

    public String getTf_planId(){
        return  tfPlanId;
    }
    public String getTf_pfname(){
        return  tfPfname;
    }

    public String getSecondaryAppId() {
        return secondaryAppId;
    }

    public void setSecondaryAppId(String secondaryAppId) {
        this.secondaryAppId = secondaryAppId;
    }

    public String getUrl(){
        return url;
    }

    @Override
    public String toString() {
        return "PolymerParams{" +
                "game_id='" + gameId + '\'' +
                ", game_name='" + gameName + '\'' +
                ", package_id='" + packageId + '\'' +
                ", pf_gameid='" + pfGameId + '\'' +
                ", pf_key='" + pfKey + '\'' +
                ", app_id='" + appId + '\'' +
                ", appkey='" + appKey + '\'' +
                '}';
    }
}
