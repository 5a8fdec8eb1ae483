/*
 * Adapts the game-side SdkInterface onto the HYGameSdk singleton. Most methods, lifecycle hooks
 * included, pass their arguments straight to the proxy method of the same name. submitData and
 * recharge first copy each field of the H5 bean into the proxy's own bean type. init registers an
 * inner listener that relays every SDK event to the caller's ISdkListener, rewriting the login
 * message on the way. getUrl runs a synchronous POST on a new thread and reports through
 * SdkCallback: code 1 with a JSON url, or code 0 with a JSON message. The callback therefore runs
 * on that worker thread, not the caller's.
 */
package com.dx.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dx.sdk.bean.H5UrlResult;
import com.game.base.lib.H5PayParams;
import com.game.base.lib.H5UserExtraData;
import com.game.base.lib.ISdkListener;
import com.game.base.lib.IdentifyCallback;
import com.game.base.lib.SdkCallback;
import com.game.base.lib.SdkInterface;
import cn.nordevik.sdk.net2.ServerConfig;
import com.nordevik.common.abs.AbsChannelSdk;
import com.nordevik.common.abs.innercallbacks.RealNameCallback;
import com.nordevik.common.bean.CheckRealNameInfo;
import com.nordevik.sdk.proxy.HYGameSdk;
import com.nordevik.sdk.proxy.PayParams;
import com.nordevik.sdk.proxy.UserExtraData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class D implements SdkInterface {
    /**
     * Set by init; the relay callbacks below use the captured listener parameter rather than this
     * field.
     */
    ISdkListener mISdkListener;

    @Override
    public void getUrl(final Activity activity, final SdkCallback callback) {
        // postNafCommonApi returns its result directly, so the request runs on a new thread to
        // keep the blocking call off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The configured server's rha address with the query, giving ".../?ct=h5&ac=get_h5url".
                String requestUrl = ServerConfig.getInstance().buildUrl(3, "h5", "get_h5url");
                Map<String, String> params = new HashMap<>();
                // shell_id carries the app's versionCode as text, or "1" when the package lookup
                // fails (see getVersionName).
                params.put("shell_id", getVersionName(activity));
                H5UrlResult h5UrlResult = AbsChannelSdk.postNafCommonApi(requestUrl, params, H5UrlResult.class);
                // A null response and a response without a game url both end up in the failure
                // branch below.
                String url = h5UrlResult == null ? null : h5UrlResult.getApp_game_url();

                // TextUtils.isEmpty treats null and "" alike. On success the callback gets code 1
                // and a one-field JSON object of the form {"url":"<value>"}.
                if (!TextUtils.isEmpty(url)) {
                    if (null != callback)
                        callback.callback(1, String.format(Locale.CHINA, "{\"url\":\"%s\"}", url));
                } else {
                    // Failure sends code 0 with a fixed message under the "msg" key; a null
                    // callback simply drops the result in both branches.
                    if (null != callback)
                        callback.callback(0, String.format(Locale.CHINA, "{\"msg\":\"%s\"}",
                                "无法获取链接信息"));
                }
            }
        }).start();
    }

    @Override
    public void init(Activity context, final ISdkListener listener) {
        mISdkListener = listener;
        // Each relay method checks the captured listener for null, so init with a null listener
        // still initialises the proxy but drops every event.
        HYGameSdk.getInstance().init(context, new com.nordevik.shell.callback.ISdkListener() {
            @Override
            public void initSuc(String msg) {
                if (null != listener) {
                    listener.initSuc(msg);
                }
            }

            @Override
            public void initFailed(String msg) {
                if (null != listener) {
                    listener.initFailed(msg);
                }
            }

            @Override
            public void onLoginSuc(String msg) {
                // Rewrites a string channelId as a JSON number: {"channelId":"12","uid":"a"} is
                // passed on as {"channelId":12,"uid":"a"}. A missing or empty channelId leaves msg
                // untouched. If msg is not JSON, the JSONException is printed and the original
                // text is passed on.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String channelId = jsonObject.optString("channelId", "");
                    if (!TextUtils.isEmpty(channelId)) {
                        jsonObject.put("channelId", Integer.parseInt(channelId));
                        msg = jsonObject.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != listener) {
                    listener.onLoginSuc(msg);
                }
            }

            @Override
            public void onLoginFailed(String msg) {
                if (null != listener) {
                    listener.onLoginFailed(msg);
                }
            }

            @Override
            public void onLogout(boolean b) {
                if (null != listener) {
                    listener.onLogout(b);
                }
            }

            @Override
            public void onPaySuc(String msg) {
                if (null != listener) {
                    listener.onPaySuc(msg);
                }
            }

            @Override
            public void onPayFail(String msg) {
                if (null != listener) {
                    listener.onPayFail(msg);
                }
            }

            @Override
            public void onExit() {
                if (null != listener) {
                    listener.onExit();
                }
            }

            @Override
            public void onResult(int i, String msg) {
                if (null != listener) {
                    listener.onResult(i, msg);
                }
            }
        });
    }

    @Override
    public void exit(Activity activity) {
        HYGameSdk.getInstance().exit(activity);
    }

    @Override
    public void login(Activity activity) {
        HYGameSdk.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity, boolean flag) {
        HYGameSdk.getInstance().logout(activity, flag);
    }

    @Override
    public void submitData(Activity context, H5UserExtraData data) {
        // Field-by-field copy into the proxy's bean; any field not copied here keeps
        // UserExtraData's default, and data must be non-null.
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(data.getDataType());
        userExtraData.setBanlance(data.getBanlance());
        userExtraData.setFriendShip(data.getFriendShip());
        userExtraData.setHonor_id(data.getHonor_id());
        userExtraData.setHonor_name(data.getHonor_name());
        userExtraData.setPartyId(data.getPartyId());
        userExtraData.setPartyName(data.getPartyName());
        userExtraData.setPartyRoleId(data.getPartyRoleId());
        userExtraData.setPartyRoleName(data.getPartyRoleName());
        userExtraData.setPayTotal(data.getPayTotal());
        userExtraData.setPower(data.getPower());
        userExtraData.setProfession(data.getProfession());
        userExtraData.setProfessionId(data.getProfessionId());
        userExtraData.setRemainCoinNum(data.getRemainCoinNum());
        userExtraData.setRoleCreateTime(data.getRoleCreateTime());
        userExtraData.setRoleGender(data.getRoleGender());
        userExtraData.setRoleId(data.getRoleId());
        userExtraData.setRoleLevel(data.getRoleLevel());
        userExtraData.setRoleLevelUpTime(data.getRoleLevelUpTime());
        userExtraData.setRoleName(data.getRoleName());
        userExtraData.setServerId(data.getServerId());
        userExtraData.setServerName(data.getServerName());
        userExtraData.setSpare(data.getSpare());
        userExtraData.setTask_id(data.getTask_id());
        userExtraData.setTask_name(data.getTask_name());
        userExtraData.setTask_status(data.getTask_status());
        userExtraData.setVip(data.getVip());
        HYGameSdk.getInstance().submitData(context, userExtraData);
    }

    @Override
    public void recharge(Activity activity, H5PayParams params) {
        // Same copy pattern for payments; every H5PayParams getter is read, so params must be
        // non-null.
        PayParams payParams = new PayParams();
        payParams.setBuyNum(params.getBuyNum());
        payParams.setCallBackUrl(params.getCallBackUrl());
        payParams.setExtension(params.getExtension());
        payParams.setH5PayUrl(params.getH5PayUrl());
        payParams.setOrderId(params.getOrderId());
        payParams.setPartyName(params.getPartyName());
        payParams.setPer_price(params.getPer_price());
        payParams.setProductDesc(params.getProductDesc());
        payParams.setProductId(params.getProductId());
        payParams.setProductName(params.getProductName());
        payParams.setRatio(params.getRatio());
        payParams.setRemainCoinNum(params.getRemainCoinNum());
        payParams.setRoleId(params.getRoleId());
        payParams.setRoleName(params.getRoleName());
        payParams.setRoleLevel(params.getRoleLevel());
        payParams.setServerId(params.getServerId());
        payParams.setServerName(params.getServerName());
        payParams.setSpare(params.getSpare());
        payParams.setTime(params.getTime());
        payParams.setTotalPrice(params.getTotalPrice());
        payParams.setVip(params.getVip());
        HYGameSdk.getInstance().pay(activity, payParams);
    }

    @Override
    public int getChannelId() {
        return HYGameSdk.getInstance().getChannelId();
    }

    @Override
    public String getChannelName() {
        return HYGameSdk.getInstance().getChannelName();
    }

    @Override
    public String getChannelVersion() {
        return HYGameSdk.getInstance().getChannelVersion();
    }

    @Override
    public String getPackageId() {
        return HYGameSdk.getInstance().getPackageId();
    }

    /**
     * Any exception from the proxy propagates to the caller unchanged.
     */
    @Override
    public String getUtma(Context context) throws Exception {
        return HYGameSdk.getInstance().getUtma(context);
    }

    @Override
    public void checkRealNameInfo(Activity activity, String name, String code, String userId) {
        // Bundles the name, code and user id into one request object for the proxy; this method
        // returns nothing.
        CheckRealNameInfo checkRealNameInfo = new CheckRealNameInfo();
        checkRealNameInfo.setCode(code);
        checkRealNameInfo.setName(name);
        checkRealNameInfo.setUserId(userId);
        HYGameSdk.getInstance().checkRealNameInfo(activity, checkRealNameInfo);
    }

    @Override
    public void onGetRealNameInfo(Activity activity, final IdentifyCallback callback) {
        // Adapts the proxy's RealNameCallback to the game-side IdentifyCallback, passing both
        // values through unchanged; a null callback discards the result.
        HYGameSdk.getInstance().onGetRealNameInfo(activity, new RealNameCallback() {
            @Override
            public void onGetRealNameResult(boolean b, int i) {
                if (null != callback)
                    callback.onGetRealNameResult(b, i);
            }
        });
    }

    @Override
    public void uploadAccountTimes(Activity activity, long time) {
        HYGameSdk.getInstance().uploadAccountTimes(activity, time);
    }

    /**
     * From here on, each Application and Activity hook hands its arguments unchanged to the proxy
     * method of the same name.
     */
    @Override
    public void onApplicationAttachBaseContextInApplication(Application app, Context base) {
        HYGameSdk.getInstance().onApplicationAttachBaseContextInApplication(app, base);
    }

    @Override
    public void onApplicationCreate(Application app) {
        HYGameSdk.getInstance().onApplicationCreate(app);
    }

    @Override
    public void onApplicationConfigurationChanged(Application app, Configuration newConfig) {
        HYGameSdk.getInstance().onApplicationConfigurationChanged(app, newConfig);
    }

    @Override
    public void onApplicationTerminate(Application app) {
        HYGameSdk.getInstance().onApplicationTerminate(app);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        HYGameSdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        HYGameSdk.getInstance().onBackPressed(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        HYGameSdk.getInstance().onConfigurationChanged(activity, configuration);
    }

    @Override
    public void onStart(Activity activity) {
        HYGameSdk.getInstance().onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        HYGameSdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        HYGameSdk.getInstance().onResume(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        HYGameSdk.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        HYGameSdk.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onStop(Activity activity) {
        HYGameSdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        HYGameSdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        HYGameSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        HYGameSdk.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * Passes both identifiers through without checking them.
     */
    @Override
    public void optcApi(String id, String optcApiId) {
        HYGameSdk.getInstance().optcApi(id, optcApiId);
    }

    /**
     * Returns the app's versionCode, not its versionName, as a string. A versionCode of 42 gives
     * "42". If the package is not found, the exception is printed and the default "1" is returned.
     */
    public String getVersionName(Context context) {
        String versionName = "1";

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

}
