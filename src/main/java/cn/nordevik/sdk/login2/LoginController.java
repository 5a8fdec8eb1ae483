/*
 * Base login controller for the SDK's login screens. It checks form input, reads and decrypts the
 * server's login response, and finishes login by reporting the session held in the static
 * HYService fields to the registered account service. doLogin may first send the user to a
 * bind-phone screen when the session has no mobile number and the session's extraData asks for
 * that prompt. The once-a-day prompt uses a date and a flag kept in default SharedPreferences, so
 * HYService.userSession must be set before doLogin runs.
 */
package cn.nordevik.sdk.login2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.base.BaseView;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.util.ClickUtil;
import cn.nordevik.sdk.util.CryptoUtil;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginController {
    /**
     * Screen that drives this login; doLogin checks for null before closing it.
     */
    BaseView view;

    public LoginController(BaseView view) {
        this.view = view;
    }

    public void login() {
        doLogin(true, true);
    }

    /**
     * When upload is true, a hosting fragment may send the user to phone binding instead of
     * finishing login; otherwise the view closes and the account service gets a success or failure
     * callback.
     */
    public void doLogin(boolean isshowrealname, boolean upload) {
        BaseView view = this.view;
        // 需要时先跳转到绑定手机页面
        if (upload) {
            if (view instanceof BaseFragment) {
                if (HYService.userSession != null
                        && TextUtils.isEmpty(HYService.userSession.mobile)) {
                    if (shouldShowPrompt(((BaseFragment) view).getContext())) {
                        FragmentActivity activity = ((BaseFragment) view).getActivity();
                        if (activity != null) {
                            // The host activity must be a LoginActivity, or this cast throws
                            // ClassCastException.
                            int layout = ((LoginActivity) activity).initLayout();
                            NavigationManager.getInstance().navigate(activity, layout, "bindphone", null);
                        }
                        // Returns even when there is no activity, so on this path the view stays
                        // open and no login callback is sent.
                        return;
                    }
                }
            }
        }
        BaseView baseActivity = view;
        if (baseActivity != null) {
            baseActivity.closeView();
        }
        //登陆成功
        if (HYService.userSession != null && HYService.accountService != null) {
            // Code 0 means success and passes the session's fields; the empty-string concatenation
            // turns sessionId into text.
            HYService.accountService.onInfoReady(0, "" + HYService.userSession.sessionId, HYService.userSession.timestamp,
                    HYService.userSession.sign, "登录成功",
                    HYService.userSession.priority,
                    HYService.userSession.channelId,
                    HYService.userSession.retryCount);
            HYService.isLogin = true;
        } else if (HYService.accountService != null) {
            // With no session, a failure (code 1) is reported with null session data.
            HYService.accountService.onInfoReady(1, null, null, null, "登录失败", 0, 0, 1);
        }
    }


    /**
     * Lets subclasses report any result code and message without session data.
     */
    public void notifyResult(int code, String msg) {
        if (HYService.accountService != null) {
            HYService.accountService.onInfoReady(code, null, null, null, msg, 0, 0, 1);
        }
    }


    /**
     * A mode of 0 turns the prompt off; a non-zero showtype prompts on every login, and 0 prompts
     * only on the first login of the day. A missing key throws JSONException, which is treated as
     * no prompt.
     */
    boolean shouldShowPrompt(Context c) {
        if (HYService.userSession != null && HYService.userSession.extraData != null) {
            try {
                int mode = HYService.userSession.extraData.getInt("mode");
                int showType = HYService.userSession.extraData.getInt("showtype");
                // 未开启弹框功能
                if (mode == 0) return false;
                return showType != 0 || isFirstLoginToday(c);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean isFirstLoginToday(Context c) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        // The date text uses the device's default time zone, so "today" follows local time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        String todayData = formatter.format(curDate);
        // The default is today's date, so on first use the same-day branch runs and todayFirst
        // (default true) returns true once.
        String lastTime = preferences.getString("lastTime", todayData);
        boolean todayFirst = preferences.getBoolean("todayFirst", true);
        Logger2.debug("lastTime:" + lastTime + ",todayTime:" + todayData);
        // Trace: on day A the first call returns true and clears todayFirst, and a second call
        // returns false. On day B the else branch returns true and stores B, and later calls that
        // day find the flag still false and return false.
        if (lastTime.equals(todayData)) {
            if (todayFirst) {
                editor.putBoolean("todayFirst", false);
                editor.putString("lastTime", todayData);
                editor.apply();
                return true;
            }
        } else {
            editor.putString("lastTime", todayData);
            editor.apply();
            return true;
        }
        return false;
    }

    // 验证用户输入的真实姓名 ，身份证
    protected Pair<Boolean, String> validateRealName(String name, String idcard) {
        if (TextUtils.isEmpty(name))
            return new Pair<>(false, "姓名不能为空");
        if (TextUtils.isEmpty(idcard))
            return new Pair<>(false, "身份证号不能为空");
        if (!ClickUtil.isIdCard(idcard))
            return new Pair<>(false, "身份证格式错误");
        return new Pair<Boolean, String>(true, "成功");
    }

    // 验证用户输入的手机号phone
    protected Pair<Boolean, String> validatePhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return new Pair<>(false, "手机号不能为空");
        if (!ClickUtil.isPhoneNumber(phone))
            return new Pair<>(false, "手机号格式错误");
        return new Pair<Boolean, String>(true, "成功");
    }

    // 验证用户输入的手机号phone和验证码code
    protected Pair<Boolean, String> validatePhoneAndCode(String phone, String code) {
        // Reuses the phone check so both methods give the same error text.
        Pair<Boolean, String> validataPhone = validatePhone(phone);
        if (!validataPhone.first)
            return new Pair<>(false, validataPhone.second);

        if (TextUtils.isEmpty(code))
            return new Pair<>(false, "验证码不能为空");
        return new Pair<>(true, "成功");
    }

    // 验证用户名密码
    protected Pair<Boolean, String> validateAccount(int Type, String name, String password) {
        if (TextUtils.isEmpty(name))
            return new Pair<>(false, "用户名不能为空");
        if (TextUtils.isEmpty(password))
            return new Pair<>(false, "密码不能为空");
        // charAt(0) is safe here because the empty name was rejected above.
        if ("_".equals(String.valueOf(name.charAt(0))))
            return new Pair<>(false, "用户名不能以_开头");
        // Types 0 and 6 use the username rule; every other type needs the alphanumeric rule.
        if (Type == 0 || Type == 6) {
            if (!ClickUtil.isValidUsername(name))
                return new Pair<>(false, "用户名需为5-20位字母或数字");
        } else {
            if (!ClickUtil.isAlphanumeric(name))
                return new Pair<>(false, "用户名需为5-20位字母与数字组合");
        }
        if (!ClickUtil.isValidPassword(password))
            return new Pair<>(false, "登录密码需为6-20位字母或数字");
        return new Pair<>(true, "成功");
    }


    /**
     * A non-zero code returns the server's msg. Code 0 returns the decrypted payload. A
     * JSONException, including one rethrown from decryptData, becomes the failure message.
     */
    public Pair<Boolean, String> parseLoginResponse(String data) {
        if (TextUtils.isEmpty(data)) {
            return new Pair<>(false, "空的返回");
        }
        try {
            // 判断服务器是否出错
            JSONObject object = new JSONObject(data);
            int code = object.getInt("code");
            if (code != 0) {
                return new Pair<>(false, object.getString("msg"));
            }
            String result = decryptData(data);
            return new Pair<>(true, result);
        } catch (JSONException e) {
            e.printStackTrace();
            return new Pair<>(false, e.getMessage());
        }
    }

    public String decryptData(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
            object = object.getJSONObject("data");
            // Field d holds the ciphertext; ts is the seed for the key.
            String encrypted = object.getString("d");
            String ts = object.getString("ts");
            ts = Md5Util.md5(ts);
            // The key is the MD5 text of ts joined to itself, then shaped by repeatToKey.
            String key = ts + ts;
            String result = CryptoUtil.decrypt(encrypted, Utils.repeatToKey(key));
            return result;
        } catch (Exception e) {
            // 异常不经声明直接抛给调用方
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked exceptions escape without a
     * throws clause. The return type lets callers write throw so the compiler sees the method end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
