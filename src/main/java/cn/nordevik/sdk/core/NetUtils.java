/*
 * Builds encrypted request URLs for account, payment and logging endpoints and handles their
 * replies. Each builder fills a JSONObject and adds device fields through addCommonParams.
 * sendRequest then encrypts the JSON with a key derived from the current second, and buildUrl
 * turns it into a query string that most methods return for the caller to fetch. Log methods fetch
 * the URL themselves through sendGetRequest, and the reply reaches DotMessageHandler on the main
 * thread. init must run first, because it sets the static ids that every request reads.
 */
package cn.nordevik.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.invite.InviteStore;
import cn.nordevik.sdk.account.AccountManager;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.download.TaskExecutor;
import cn.nordevik.sdk.model.Account;
import cn.nordevik.sdk.model.Session;
import cn.nordevik.sdk.util.ClickUtil;
import cn.nordevik.sdk.util.CryptoUtil;
import cn.nordevik.sdk.util.EmulatorCheck;
import cn.nordevik.sdk.util.FileIo;
import cn.nordevik.sdk.util.LogCounter;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.PrefsStore;
import cn.nordevik.sdk.util.SdkConfig;
import cn.nordevik.sdk.util.Utils;

import com.nordevik.common.abs.CommonParams;
import com.nordevik.common.utils.misc.FLogger;

import fusion.device.communal.utils.various.DeviceUtils;
import fusion.device.communal.utils.various.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    /**
     * These static ids are set by init and read by every request body, so they stay empty until
     * init runs.
     */
    public static String packageId = "";
    public static String gameId = "";
    public static String appKey = "";
    /**
     * Only read into the channel params here; nothing in this class assigns it.
     */
    protected static String gameName;
    /**
     * Sent as cip and stays empty until setClientIp is called.
     */
    protected static String clientIp = "";
    protected Context context;
    private static NetUtils instance;
    /**
     * Bound to the main looper, so DotMessageHandler changes buoyShown, clears counters and calls
     * syncListener on the UI thread.
     */
    final Handler handler;
    /**
     * Called by DotMessageHandler for what 4; while it is null those replies are dropped.
     */
    public UpdateListener syncListener;
    /**
     * Passed to LogCounter.buildLogSummary. It starts true and turns false once a buoy log upload
     * gets a non-empty reply.
     */
    boolean buoyShown;

    protected NetUtils(Context context) {
        buoyShown = true;
        handler = new DotMessageHandler(this, Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Creates one shared instance on first use; the context from the first call is kept and later
     * arguments are ignored.
     */
    public static NetUtils getInstance(Context paramContext) {
        if (instance == null) {
            instance = new NetUtils(paramContext);
        }
        return instance;
    }

    public void setClientIp(String ip) {
        clientIp = ip;
    }

    /**
     * Adds ids, device, network, emulator and root details to the given body in place. A
     * JSONException is printed and swallowed, so the body may be left partly filled.
     */
    public void addCommonParams(JSONObject root) {
        try {
            root.put("package_id", packageId);
            root.put("game_id", gameId);
            root.put("cip", clientIp);
            root.put("imei", getCachedParam("imei"));
            root.put("mac", getCachedParam("mac"));
            root.put("device", getCachedParam("device"));
            root.put("screen", getCachedParam("screen"));
            root.put("model", getCachedParam("model"));
            root.put("platform", "2");
            root.put("system", SdkConfig.getSystemVersion());
            root.put("system_language", Locale.getDefault().getLanguage());
            root.put("net", SdkConfig.getNetworkType(context));
            root.put("operator", SdkConfig.getOperator(context));
            root.put("location", SdkConfig.getLocation(context));
            root.put("game_version", SdkConfig.getGameVersion(context));
            root.put("simulator", DeviceInfo.getInstance(context).getSimulator());
            root.put("isroot", DeviceInfo.getInstance(context).getIsRoot());
            // is_qemu is sent as the text of a boolean, while the other emulator checks are sent
            // as 1 or 0.
            root.put("is_qemu", EmulatorCheck.hasQemuFiles() + "");
            root.put("cpuinfo", DeviceUtils.getCpuModel());
            root.put("has_x86", EmulatorCheck.isX86Environment() ? "1" : "0");
            root.put("has_lightsensor", DeviceUtils.isLightSensorMissing(context) ? "1" : "0");
            root.put("has_bin", EmulatorCheck.hasEmulatorFiles() ? "1" : "0");
            root.put("abis", DeviceInfo.getInstance(context).getAbis());
            // utma falls back to the cached device id when the stored shell string is empty.
            String shellString = PrefsStore.getShellString(context, "utma");
            String value;
            if (TextUtils.isEmpty(shellString)) {
                value = getCachedParam("device");
            } else {
                value = shellString;
            }
            root.put("utma", value);
            // This literal is not read from SdkConstants.SDK_VERSION, so the two must be changed
            // together.
            root.put("version", "2.7");
            // sensitive fields are masked so they do not end up in the log
            JSONObject logged = new JSONObject(root.toString());
            for (String maskedKey : new String[]{"password", "real_name", "id_number", "login_token", "code"}) {
                if (logged.has(maskedKey)) {
                    logged.put(maskedKey, "***");
                }
            }
            FLogger.d(logged.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addChannelParams(JSONObject root) {
        try {
            root.put("channel", HYService.channelToken);
            root.put("channel_id", String.valueOf(HYService.retryCount));
            root.put("game_name", gameName);
            root.put("package_id", packageId);
            root.put("pf_game_id", gameId);
            root.put("app_id", CommonParams.getInstance().getGameId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers cached values. For device the id file is checked first, then every name tries the
     * encrypted prefs entry, and only when both are empty is the value computed through SdkConfig.
     * The computed value is written back to prefs so later calls skip the lookup; an empty result
     * is written too and is computed again next time, since the empty check fails once more.
     */
    private String getCachedParam(String paramName) {
        if (paramName.equals("device")) {
            String paramValue = FileIo.readDeviceId(context);
            if (!TextUtils.isEmpty(paramValue)) {
                return paramValue;
            }
        }
        String paramValue = PrefsStore.getDecryptedString(context, paramName);
        if (!TextUtils.isEmpty(paramValue)) {
            return paramValue;
        }
        if (paramName.equals("imei")) {
            paramValue = SdkConfig.getImei(this.context);
        } else if (paramName.equals("mac")) {
            paramValue = SdkConfig.getMac(this.context);
        } else if (paramName.equals("device")) {
            paramValue = SdkConfig.getDeviceId(this.context);

            // Also written to the file that the first check reads on later calls.
            FileIo.writeDeviceId(this.context, paramValue);
        } else if (paramName.equals("screen")) {
            paramValue = SdkConfig.getScreenSize(this.context);
        } else if (paramName.equals("model")) {
            paramValue = SdkConfig.getModel();
            if (paramValue != null && paramValue.length() > 20) {
                paramValue = paramValue.substring(0, 19);
            }
        }
        PrefsStore.putEncryptedString(this.context, paramName, paramValue);
        return paramValue;
    }

    /**
     * The ids must be stored before addCommonParams reads them, and channelToken becomes appKey.
     * Returns the init URL, not a server reply.
     */
    public String init(String channelToken, String packageId, String gameId) {
        NetUtils.packageId = packageId;
        NetUtils.gameId = gameId;
        appKey = channelToken;
        JSONObject root = new JSONObject();
        addCommonParams(root);
        return sendRequest(root.toString(), "init", "", false);
    }

    /**
     * These wrappers pass empty strings for the fields their mode does not use: mode 0 is account
     * and password, and mode 1 is phone and code.
     */
    public String loginWithAutoFlag(String userName, String userPass, int autoFlag) {
        return register(0, userName, userPass, "", "", "", "", false, "", "", autoFlag);
    }

    public String registerBySms(String phone, String code, String codeSign, String timestamp) {
        return register(1, "", "", phone, code, codeSign, timestamp, false, "", "", 0);
    }

    public String registerByAccountWithRealName(String userName, String userPassword, String realName, String idCard) {
        return register(0, userName, userPassword, "", "", "", "", true, realName, idCard, 0);
    }

    public String registerBySmsWithRealName(String phone, String code, String codeSign, String timestamp, String realName, String idCard) {
        return register(1, "", "", phone, code, codeSign, timestamp, true, realName, idCard, 0);
    }

    /**
     * isSms 0 sends account and password; any other value sends the phone, code, code_sign and
     * code_timeout, plus a stored invite code when one exists. Real-name fields are added only
     * when isRealName is true, and channel config only when HYService.channelInfo is set. Returns
     * the register URL, or empty on JSONException.
     */
    public String register(int isSms, String userName, String userPassword,
                           String phone, String code, String codeSign, String timestamp,
                           boolean isRealName, String realName, String idCard, int autoFlag) {
        try {
            JSONObject root = new JSONObject();
            root.put("mode", isSms);
            root.put("isauto", autoFlag);
            if (isSms == 0) {
                root.put("account", userName);
                root.put("password", userPassword);
            } else {
                // The invite lookup needs a context; without one the field is left out.
                if (context != null) {
                    String inviteCode = InviteStore.getInviteCode(context);
                    if (!TextUtils.isEmpty(inviteCode)) {
                        root.put("invited_user_code", inviteCode);
                    }
                }
                root.put("account", phone);
                root.put("code", code);
                root.put("code_sign", codeSign);
                root.put("code_timeout", timestamp);
            }
            if (isRealName) {
                root.put("real_name", realName);
                root.put("id_number", idCard);
            }
            if (HYService.channelInfo != null) {
                root.put("phone_login_cfg", HYService.channelInfo.getPhoneLoginCfg());
                root.put("reg_auto_passwd_cfg", HYService.channelInfo.getRegAutoPwdCfg());
                root.put("reg_ui_cfg", HYService.channelInfo.getRegUiCfg());
            }
            addCommonParams(root);
            return sendRequest(root.toString(), "user", "register", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String loginByAccount(String userName, String userPass) {
        return login(0, userName, userPass, "", "", "", "");
    }

    public String loginBySms(String phone, String code, String codeSign, String timestamp) {
        return login(1, "", "", phone, code, codeSign, timestamp);
    }

    /**
     * Nothing is sent here: the method encrypts the JSON and returns the full request URL. The key
     * comes from the MD5 of the current time in seconds, and that same time goes out as ts so the
     * receiver can derive the key again. For example, currentTimeMillis 1234567890123 gives ts
     * 1234567890; its digest is doubled and passed to Utils.repeatToKey. justLog picks the logging
     * base URL in buildUrl.
     */
    String sendRequest(String paramJSONObject, String ct, String ac, boolean justLog) {
        String currentTimestamp = System.currentTimeMillis() / 1000L + "";

        String encryptedSignedValue = Md5Util.md5(currentTimestamp);

        String encryptedKey = Utils.repeatToKey(encryptedSignedValue + encryptedSignedValue);
        String encryptedData = CryptoUtil.encrypt(paramJSONObject, encryptedKey);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("ct", ct);
        // ac is left out of the query when empty, as it is for init and send_code.
        if (!TextUtils.isEmpty(ac)) {
            requestParams.put("ac", ac);
        }
        requestParams.put("p", encryptedData);
        requestParams.put("ts", currentTimestamp);
        String requestUrl = buildUrl(requestParams, justLog);
        return requestUrl;
    }

    /**
     * Uses the same body layout as register, but without isauto, the invite code or the real-name
     * fields. Returns the login URL, or empty on JSONException.
     */
    public String login(int isSms, String userName, String userPass,
                        String phone, String code, String codeSign, String timestamp) {
        try {
            JSONObject root = new JSONObject();
            root.put("mode", isSms);
            if (isSms == 0) {
                root.put("account", userName);
                root.put("password", userPass);
            } else {
                root.put("account", phone);
                root.put("code", code);
                root.put("code_sign", codeSign);
                root.put("code_timeout", timestamp);
            }
            if (HYService.channelInfo != null) {
                root.put("phone_login_cfg", HYService.channelInfo.getPhoneLoginCfg());
                root.put("reg_auto_passwd_cfg", HYService.channelInfo.getRegAutoPwdCfg());
                root.put("reg_ui_cfg", HYService.channelInfo.getRegUiCfg());
            }
            addCommonParams(root);
            return sendRequest(root.toString(), "user", "login", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Here mode is sent as the given string rather than as an int.
     */
    public String loginByToken(String loginMode, String loginToken, String operator) {
        try {
            JSONObject root = new JSONObject();
            root.put("mode", loginMode);
            root.put("login_token", loginToken);
            root.put("operator", operator);
            addCommonParams(root);
            return sendRequest(root.toString(), "user", "login", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * ac is empty, so only ct identifies this endpoint.
     */
    public String sendSmsCode(int pos, String phone) {
        try {
            JSONObject root = new JSONObject();
            root.put("phone", phone);
            root.put("pos", pos);
            addCommonParams(root);
            return sendRequest(root.toString(), "send_code", "", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Reads HYService.userSession.sessionId, so a null session throws inside the try; because
     * Exception is caught, the method then returns empty.
     */
    public String bindPhone(String phone, String code, String codeSign, String timestamp) {
        JSONObject root = new JSONObject();
        try {
            root.put("user_id", HYService.userSession.sessionId);
            root.put("phone", phone);
            root.put("code", code);
            root.put("code_sign", codeSign);
            root.put("code_timeout", timestamp);
            addCommonParams(root);
            return sendRequest(root.toString(), "user", "bind_phone", false);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public String verifyRealName(int pos, String mobile, String realName, String idCard, String param_is_cp) {
        try {
            JSONObject root = new JSONObject();
            root.put("user_id", mobile);
            root.put("real_name", realName);
            root.put("id_number", idCard);
            root.put("pos", pos);
            root.put("is_cp", param_is_cp);
            addCommonParams(root);
            return sendRequest(root.toString(), "user", "real_name", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }


    public String reportOnlineTime(String userId, String userName, long onlineTime, boolean is_user) {
        JSONObject root = null;
        try {
            root = new JSONObject();
            root.put("user_id", userId);
            root.put("game_id", userName);
            root.put("online_time", onlineTime);
            root.put("is_before_login", is_user);
            root.put("app_name", ClickUtil.getAppName(context));
            root.put("api_version", "2");
            addCommonParams(root);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return sendRequest(root.toString(), "user", "user_online_time", false);
    }


    /**
     * Uploads the menu statistics that LogCounter collected, and DotMessageHandler clears them
     * under event 3 once any non-empty reply arrives. user_id is 0 before login. Nothing is sent
     * when the statistics are empty.
     */
    public void sendMenuLog() {
        try {
            JSONObject root = new JSONObject();
            Object user_id = 0;
            if (HYService.userSession != null) {
                user_id = HYService.userSession.sessionId;
            }
            root.put("user_id", user_id);
            Logger2.log("send menu log request", "sendLog");

            String statistics = LogCounter.getMenuLog(context);
            root.put("statistics", statistics);
            if (TextUtils.isEmpty(statistics))
                return;
            addCommonParams(root);

            String requestUrl = sendRequest(root.toString(), "log", "menu_log", true);
            sendGetRequest(3, requestUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Follows the same flow for buoy statistics under event 1. The summary depends on buoyShown,
     * which turns false after the first reply.
     */
    public void sendFloatViewLog() {
        try {
            JSONObject root = new JSONObject();
            Object user_id = 0;
            if (HYService.userSession != null) {
                user_id = HYService.userSession.sessionId;
            }
            root.put("user_id", user_id);
            Logger2.log("send float view log request", "sendLog");
            String summary = LogCounter.buildLogSummary(buoyShown, context);
            if (TextUtils.isEmpty(summary))
                return;
            root.put("statistics", summary);
            addCommonParams(root);
            String response = sendRequest(root.toString(), "log", "buoy_log", true);
            sendGetRequest(1, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Event 0 has no case in DotMessageHandler, so the reply is only logged and nothing is
     * cleared.
     */
    public void sendUserRegLog(String userId, int type) {
        try {
            JSONObject root = new JSONObject();
            root.put("user_id", userId);
            root.put("type", type);
            addCommonParams(root);
            String response = sendRequest(root.toString(), "log", "sdk_user_reg_log", true);
            sendGetRequest(0, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads the register-step summary with the channel config, and event 2 clears those counters
     * after a reply. user_id is always 0 here.
     */
    public void sendRegStepLog() {
        try {
            JSONObject root = new JSONObject();
            root.put("user_id", 0);
            String logData = LogCounter.getLog2Summary(context);
            if(TextUtils.isEmpty(logData)){
                return;
            }
            root.put("statistics", logData);
            if (HYService.channelInfo != null) {
                root.put("phone_login_cfg", HYService.channelInfo.getPhoneLoginCfg());
                root.put("reg_auto_passwd_cfg", HYService.channelInfo.getRegAutoPwdCfg());
                root.put("reg_ui_cfg", HYService.channelInfo.getRegUiCfg());
            }
            addCommonParams(root);
            String response = sendRequest(root.toString(), "log", "reg_step_log", true);
            sendGetRequest(2, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Event 0 again, so the reply is only logged.
     */
    public void sendNoticeLog(int type, String id, String userId) {
        try {
            JSONObject root = new JSONObject();
            root.put("user_id", userId);
            root.put("notice_id", id);
            root.put("type", type);
            addCommonParams(root);
            String response = sendRequest(root.toString(), "log", "notice_log", true);
            sendGetRequest(0, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches any Exception and returns empty on failure.
     */
    public String getUserInfo(String userId) {
        try {
            JSONObject root = new JSONObject();
            root.put("user_id", userId);
            addCommonParams(root);
            return sendRequest(root.toString(), "user", "user_info", false);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Returns the charge_check URL, or empty when building the JSON fails.
     */
    public String checkCharge(int cost, String userId, String orderId) {
        try {
            JSONObject root = new JSONObject();
            root.put("user_id", userId);
            root.put("order_id", orderId);
            root.put("charge_money", cost);
            addCommonParams(root);
            return sendRequest(root.toString(), "user", "charge_check", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    public String getCouponNews(String user_id) {
        try {
            JSONObject root = new JSONObject();
            root.put("user_id", user_id);
            addCommonParams(root);
            return sendRequest(root.toString(), "coupon", "get_news", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The map is copied into the body first, so user_id and the common fields overwrite any map
     * entries with the same keys.
     */
    public String getVipBuoy(String user_id, Map<String, String> params) {
        try {
            JSONObject root = new JSONObject(params);
            root.put("user_id", user_id);
            addCommonParams(root);
            return sendRequest(root.toString(), "vip", "buoy", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses a decrypted login reply into a new Session, stores it in HYService.userSession and
     * saves it in the background. Fields are read in order, and a missing key throws and leaves
     * every later field at its default. The partial session is still stored and saved. A null
     * reply does nothing.
     */
    public void handleLoginResponse(int loginMode, String responseJson) {
        if (responseJson != null) {
            Session session = new Session();
            try {
                JSONObject root = new JSONObject(responseJson);
                session.mobile = root.getString("phone");
                session.email = root.getString("email");
                session.sessionId = root.getString("user_id");
                session.sign = root.getString("sign");
                session.timestamp = root.getString("timestamp");
                session.userId = root.getString("old_id");
                // The user name is the phone when one is present, and otherwise the name field.
                if (!TextUtils.isEmpty(session.mobile)) {
                    session.userName = session.mobile;
                } else {
                    session.userName = root.getString("name");
                }
                session.password = root.getString("password");
                session.sessionState = root.getInt("charge_limit");
                session.channelId = root.getInt("real_name_status");
                session.ageGroup = root.getInt("login_real_name_cfg");
                session.extraData = root.getJSONObject("risk_tips_cfg");
                session.level = root.getInt("charge_limit_view_cfg");
                session.region = root.getString("gm_url");


                // age is optional and read only when present, while isauto after it is required.
                if (root.has("age")) {
                    session.priority = root.getInt("age");
                }
                session.retryCount = root.getInt("isauto");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These values come from the static fields that init set, not from the reply.
            session.token = gameId;
            session.nickname = appKey;
            if (loginMode == 6) {
                session.autoLogin = 1;
            }
            HYService.userSession = session;
            saveUserAsync(session);
        }
    }

    /**
     * Runs on TaskExecutor, so the file and remote writes in UserSaveTask stay off the caller's
     * thread.
     */
    public void saveUserAsync(Session session) {
        TaskExecutor.getInstance().execute(new UserSaveTask(this, session));
    }

    /**
     * Writes the account only when external storage is mounted and otherwise returns silently. The
     * phone number is stored as the account token.
     */
    void saveUserToSdCard(Session session) {
        String stage = Environment.getExternalStorageState();
        if (!stage.equals("mounted")) {
            return;
        }
        Account account = new Account(session.userName, session.password);
        account.setToken(session.mobile);
        AccountManager.getInstance().save(account, context);
    }

    /**
     * Picks the base URL from ServerConfig, either the logging one or the normal one, then appends
     * each argument as key=value: the first after ? and the rest after &. Parameter order follows
     * HashMap iteration, so it is not fixed. Null or empty values become empty strings, and a null
     * map returns the bare base URL.
     */
    protected String buildUrl(HashMap<String, String> args, boolean dotLog) {
        String url;
        if (dotLog)
            url = ServerConfig.getInstance().buildUrl(6, "");
        else
            url = ServerConfig.getInstance().buildUrl(4, "");

        if (args != null) {
            StringBuffer sb = null;
            for (Iterator<String> iter = args.keySet().iterator(); iter.hasNext(); ) {
                String key = iter.next();
                String value = args.get(key);
                if (TextUtils.isEmpty(value))
                    value = "";
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    // 参数之间使用&连接
                    sb.append("&");
                }
                sb.append(key).append("=").append(value);
            }
            url += sb.toString();
        }
        return url;
    }

    /**
     * True only when an active network exists and is connected or connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    private static boolean isWapNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        String extraInfo = info.getExtraInfo();
        if (extraInfo == null)
            return false;
        return (extraInfo.equalsIgnoreCase("cmwap") || extraInfo.equalsIgnoreCase("3gwap") || extraInfo
                .equalsIgnoreCase("uniwap"));
    }

    /**
     * Prefers the network's extra info and falls back to its type name; returns null when no
     * network is active.
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null)
            return null;
        String extraInfo = info.getExtraInfo();
        if (extraInfo != null && extraInfo.length() > 0)
            return extraInfo;
        return info.getTypeName();
    }

    /**
     * Fetches a log URL with GET only when it starts with http. event becomes the Message what
     * that DotMessageHandler switches on, and SilentErrorCallback drops any error.
     */
    private void sendGetRequest(int event, String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            HttpClient.getInstance().request(HttpClient.HttpMethod.GET, url, new MessageCallback(this, event), new SilentErrorCallback(this));
        }

    }

    @SneakyThrows
    public String decryptResponse(String response) {
        JSONObject root = new JSONObject(response);
        JSONObject data = root.getJSONObject("data");
        String encryptedPayload = data.getString("d");
        String modeTimestamp = data.getString("ts");
        String md5Timestamp = Md5Util.md5(modeTimestamp);
        String derivedKey = Utils.repeatToKey(md5Timestamp + md5Timestamp);
        String decryptedJson = CryptoUtil.decrypt(encryptedPayload, derivedKey);
        Logger2.log("decrypt result length: " + (decryptedJson == null ? 0 : decryptedJson.length()));
        return decryptedJson;
    }


    private void handleSendLogResult(int mode, String response) {
        if (TextUtils.isEmpty(response))
            return;
        try {
            Logger2.log(response, "sendLog");
            JSONObject root = new JSONObject(response);
            String code = root.getString("code");
            if ("0".equals(code)) {
                if (mode == 1) {
                    LogCounter.clearLogCounters(context);
                    buoyShown = false;

                } else if (mode == 2) {
                    LogCounter.clearLog2Counters(context);

                } else if (mode == 3) {
                    LogCounter.clearMenuLog(context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same decryption as decryptResponse but never throws: it returns null when data is
     * missing, when parsing fails or on any other Throwable.
     */
    public String parseResponseData(String jsonString) {
        String result = null;
        try {
            JSONObject root = new JSONObject(jsonString);
            if (root.has("data")) {
                String encryptedData = root.getJSONObject("data").getString("d");
                String modeTimestamp = root.getJSONObject("data").getString("ts");
                String md5Mode = Md5Util.md5(modeTimestamp);
                String modeKey = Utils.repeatToKey(md5Mode + md5Mode);
                result = CryptoUtil.decrypt(encryptedData, modeKey);
                Logger2.log("parseJsonData length = " + (result == null ? 0 : result.length()));
            }
        } catch (JSONException e) {
            Logger2.log("parseJsonData exception ");
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return result;
    }
}
