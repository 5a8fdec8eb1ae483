/*
 * Stand-in for the SDK's one-tap login module (com.module.jpush.sdk.PhoneLoginAuth), which wraps
 * JiGuang's JVerification, the carriers' one-tap phone number check; it is not served by any
 * registry and is a sign-in service. JGMannage loads it by name when module_collect_name contains
 * ".JGCollect".
 *
 * It answers as a device whose SIM belongs to the carrier "CM" and has a phone number: init
 * reports one-tap login as available (code 2000) and login hands back a login token at once (code
 * 6000), without the carrier's authorisation page. The token is "onetap-" followed by the SIM's
 * 11-digit number; the stand-in platform server reads the number from it for login mode "2". The
 * number is drawn once per install and kept in the shared preferences "phone_login_auth".
 */
package com.module.jpush.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Random;

public class PhoneLoginAuth implements InterfaceListener {
    static final String OPERATOR = "CM";

    @Override
    public void initApplication(Application application) {
        // Nothing to set up: no carrier service is reached.
    }

    @Override
    public void init(Context context, JGVerifyListener listener) {
        listener.onAuthSuccess(2000, token(context), OPERATOR);
    }

    @Override
    public void login(Context context, String key, String secret, JGVerifyListener listener) {
        listener.onAuthSuccess(6000, token(context), OPERATOR);
    }

    @Override
    public void addTagsAndAlias(Context context, String tags, String alias) {
    }

    private String token(Context context) {
        SharedPreferences sp = context.getSharedPreferences("phone_login_auth", Context.MODE_PRIVATE);
        String number = sp.getString("number", null);
        if (number == null) {
            number = String.format(Locale.US, "13%09d", new Random().nextInt(1000000000));
            sp.edit().putString("number", number).apply();
        }
        return "onetap-" + number;
    }
}
