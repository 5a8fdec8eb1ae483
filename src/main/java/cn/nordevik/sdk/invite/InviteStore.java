/*
 * Reads the invite_code value from the installed package's channel data through ApkChannelReader,
 * and turns absence into an empty string.
 */
package cn.nordevik.sdk.invite;

import android.content.Context;
import android.text.TextUtils;

import cn.nordevik.sdk.channel.ApkChannelReader;

/**
 * Invite code of the user who shared this package, carried in the APK channel block next to
 * plan_id and package_id.
 */
public class InviteStore {

    /**
     * "" when the package carries no invite code.
     */
    public static String getInviteCode(Context context) {
        String code = ApkChannelReader.getChannelValue(context, "invite_code");
        // Both null and empty become "", so callers never receive null.
        return TextUtils.isEmpty(code) ? "" : code;
    }
}
