/*
 * Static helpers for an SDK's UI and input handling. They build StateListDrawable backgrounds from
 * assets, resource ids, colors or bitmaps, check email, username, password, phone and ID-card
 * strings with regexes, generate a random code, look up the app label and system properties, and
 * guard against double clicks. Each drawable factory registers state_pressed before state_enabled,
 * because a StateListDrawable shows the first entry whose states match. Asset and shape drawables
 * come from BitmapCache. The only shared mutable state is the last-click timestamp, which
 * isFastClick reads and rewrites.
 */
package cn.nordevik.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.Method;
import java.util.Random;

public class ClickUtil {
    /**
     * Pressed and selected both use assetName1, each loaded separately through BitmapCache, and
     * any other enabled state shows assetName. Order matters because the first matching entry
     * wins, so listing state_enabled first would hide the pressed look on an enabled view.
     */
    public static StateListDrawable createStateDrawable(Context context, String assetName, String assetName1) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, BitmapCache.loadAssetDrawable(context, assetName1));
        stateList.addState(new int[]{android.R.attr.state_selected}, BitmapCache.loadAssetDrawable(context, assetName1));
        stateList.addState(new int[]{android.R.attr.state_enabled}, BitmapCache.loadAssetDrawable(context, assetName));
        return stateList;
    }

    /**
     * Same layout as createStateDrawable, but the drawables come from app resources: resId1 for
     * pressed or selected, resId2 for the enabled default.
     */
    public static StateListDrawable createStateDrawableFromResIds(Context context, int resId1, int resId2) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(resId1));
        stateList.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(resId1));
        stateList.addState(new int[]{android.R.attr.state_enabled}, context.getResources().getDrawable(resId2));
        return stateList;
    }

    /**
     * Pressed and selected get a BitmapCache gradient shape built from stopColor, while enabled
     * gets one from startColor, all with the given cornerRadius and a last argument of 0.
     */
    public static StateListDrawable createRoundedStateDrawable(Context context, int stopColor, int startColor, int cornerRadius) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, BitmapCache.ShapeView.createGradient(stopColor, cornerRadius, 0));
        stateList.addState(new int[]{android.R.attr.state_selected}, BitmapCache.ShapeView.createGradient(stopColor, cornerRadius, 0));
        stateList.addState(new int[]{android.R.attr.state_enabled}, BitmapCache.ShapeView.createGradient(startColor, cornerRadius, 0));
        return stateList;
    }

    /**
     * Uses nine-patch assets. assetName covers pressed, selected, focused and checked, and
     * assetName1 is only the enabled fallback, so a checked, enabled view keeps assetName because
     * state_checked is listed earlier.
     */
    public static StateListDrawable createCheckedStateDrawable(Context context, String assetName, String assetName1) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, BitmapCache.loadNinePatchAsset(context, assetName));
        stateList.addState(new int[]{android.R.attr.state_selected}, BitmapCache.loadNinePatchAsset(context, assetName));
        stateList.addState(new int[]{android.R.attr.state_focused}, BitmapCache.loadNinePatchAsset(context, assetName));
        stateList.addState(new int[]{android.R.attr.state_checked}, BitmapCache.loadNinePatchAsset(context, assetName));
        stateList.addState(new int[]{android.R.attr.state_enabled}, BitmapCache.loadNinePatchAsset(context, assetName1));
        return stateList;
    }

    /**
     * One ColorDrawable instance is shared by the pressed and selected entries, while the enabled
     * state gets a nine-patch loaded from assetName.
     */
    public static StateListDrawable createColorStateDrawable(Context context, int color, String assetName) {
        StateListDrawable stateList = new StateListDrawable();
        ColorDrawable colorDrawable = new ColorDrawable(color);
        stateList.addState(new int[]{android.R.attr.state_pressed}, colorDrawable);
        stateList.addState(new int[]{android.R.attr.state_selected}, colorDrawable);
        stateList.addState(new int[]{android.R.attr.state_enabled}, BitmapCache.loadNinePatchAsset(context, assetName));
        return stateList;
    }

    /**
     * assetName is the look for pressed and checked, and assetName1 is the enabled default; the
     * trailing state_window_focused entry reuses assetName.
     */
    public static StateListDrawable createCheckableStateDrawable(Context context, String assetName, String assetName1) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, BitmapCache.loadAssetDrawable(context, assetName));
        stateList.addState(new int[]{android.R.attr.state_checked}, BitmapCache.loadAssetDrawable(context, assetName));
        stateList.addState(new int[]{android.R.attr.state_enabled}, BitmapCache.loadAssetDrawable(context, assetName1));
        stateList.addState(new int[]{android.R.attr.state_window_focused}, BitmapCache.loadAssetDrawable(context, assetName));
        return stateList;
    }

    /**
     * Corner radius is fixed at 7 here; startColor fills the pressed/selected shape and stopColor
     * the normal one, each shape built once and shared by its entries.
     */
    public static StateListDrawable createRoundedColorStateDrawable(Context context, int startColor, int stopColor) {
        StateListDrawable stateList = new StateListDrawable();
        GradientDrawable drawable1 = BitmapCache.ShapeView.createGradient(startColor, 7, 0);
        GradientDrawable drawable2 = BitmapCache.ShapeView.createGradient(stopColor, 7, 0);
        stateList.addState(new int[]{android.R.attr.state_pressed}, drawable1);
        stateList.addState(new int[]{android.R.attr.state_selected}, drawable1);
        stateList.addState(new int[]{android.R.attr.state_enabled}, drawable2);
        return stateList;
    }

    /**
     * Flat-color variant: color1 when pressed or selected, color2 otherwise.
     */
    public static StateListDrawable createColorPairStateDrawable(Context context, int color1, int color2) {
        StateListDrawable stateList = new StateListDrawable();
        ColorDrawable colorDrawable1 = new ColorDrawable(color1);
        ColorDrawable colorDrawable2 = new ColorDrawable(color2);
        stateList.addState(new int[]{android.R.attr.state_pressed}, colorDrawable1);
        stateList.addState(new int[]{android.R.attr.state_selected}, colorDrawable1);
        stateList.addState(new int[]{android.R.attr.state_enabled}, colorDrawable2);
        return stateList;
    }

    /**
     * The four-argument createGradient receives the two colors as (color2, color1) for pressed and
     * selected but as (color1, color2) for enabled.
     */
    public static StateListDrawable createGradientStateDrawable(Context context, int color1, int color2, int cornerRadius) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, BitmapCache.ShapeView.createGradient(color2, color1, cornerRadius, 0));
        stateList.addState(new int[]{android.R.attr.state_selected}, BitmapCache.ShapeView.createGradient(color2, color1, cornerRadius, 0));
        stateList.addState(new int[]{android.R.attr.state_enabled}, BitmapCache.ShapeView.createGradient(color1, color2, cornerRadius, 0));
        return stateList;
    }

    /**
     * bitmap2 becomes the pressed/selected drawable and bitmap1 the enabled one, and each entry
     * wraps its bitmap through BitmapCache.toDrawable separately.
     */
    public static Drawable createBitmapStateDrawable(Context context, Bitmap bitmap1, Bitmap bitmap2) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, BitmapCache.toDrawable(context, bitmap2));
        stateList.addState(new int[]{android.R.attr.state_selected}, BitmapCache.toDrawable(context, bitmap2));
        stateList.addState(new int[]{android.R.attr.state_enabled}, BitmapCache.toDrawable(context, bitmap1));
        return stateList;
    }

    /**
     * 判断是否为电子邮箱格式
     */
    public static boolean isEmail(String email) {
        String regEx = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regEx);
    }

    /**
     * 判断是否为用户名格式(5-20位字母、数字或下划线)
     */
    public static boolean isValidUsername(String username) {
        // Exactly 5 to 20 ASCII letters, digits or underscores: "user_1" passes, while "abcd" (4
        // chars) fails.
        String regEx = "^[_0-9A-Za-z]{5,20}$";
        return username.matches(regEx);
    }

    /**
     * 判断是否为密码格式(5-20位字母、数字或下划线, 不能全为数字或全为字母)
     */
    public static boolean isValidPassword(String password) {
        // The two lookaheads reject strings made only of digits or only of letters before the
        // charset and length check, so "abc12" passes while "12345" and "abcde" fail.
        String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[_0-9A-Za-z]{5,20}$";
        return password.matches(regEx);
    }

    /**
     * 判断是否为数字和字母的组合
     */
    public static boolean isAlphanumeric(String alphanumeric) {
        // Accepts 6 to 20 ASCII letters or digits in any mix, so "abcdef" and "123456" match as
        // well as "abc123", while any underscore makes it fail.
        String regEx = "^[a-zA-Z0-9]{6,20}$";
        return alphanumeric.matches(regEx);
    }

    /**
     * 判断是否为手机号格式
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // An optional prefix of 0, 86 or 17951, followed by exactly 11 digits. For example,
        // "8613912345678" (86 plus 11 digits) matches, and a 10-digit string does not.
        String regEx = "^(0|86|17951)?[0-9]{11}$";
        return phoneNumber.matches(regEx);
    }

    /**
     * 判断是否为身份证号格式
     */
    public static boolean isIdCard(String idCard) {
        // The first alternative is the 18-character form: a non-zero digit and five more digits, a
        // four-digit year starting 18, 19, 2 or 3, month 01-12, the day pattern, three digits and
        // a final digit or X/x. The second is the 15-character form, with a two-digit year and no
        // final check character. Only the shape is tested, not real dates or the check character.
        String regEx = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        return idCard.matches(regEx);
    }

    /**
     * 生成随机码
     */
    public static String randomCode() {
        // Yields one letter plus 5 digits, six characters in total.
        int scopeLen = 5;
        return randomString(scopeLen);
    }

    /**
     * 生成随机码: 一个字母后跟指定位数的数字
     */
    public static String randomString(int length) {
        // Appends one letter chosen by random.nextInt(48) from the letter string, then length
        // digits 0-9, so length 0 or negative gives just the letter. A new Random is created on
        // each call.
        StringBuilder stringBuffer = new StringBuilder("");
        Random random = new Random();
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        stringBuffer.append(letters.charAt(random.nextInt(48)));
        for (int i = 0; i < length; i++) {
            stringBuffer.append(random.nextInt(10));
        }
        return stringBuffer.toString();
    }

    /**
     * 从context中得到应用名称
     */
    public static String getAppName(Context context) {
        String packageName;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Resolves the label of this app's own package through its ApplicationInfo. If the
            // package lookup throws NameNotFoundException, the stack trace is printed and null is
            // returned.
            packageName = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageName = null;
        }
        return packageName;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // android.os.SystemProperties is a hidden platform class, so its static get(String,
            // String) is found by reflection and invoked with a null receiver.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class[]{String.class, String.class});
            return (String) getMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (Exception e) {
        }
        // Any failure (class or method missing, access refused, invocation error) falls through to
        // the caller's default.
        return defaultValue;
    }

    /**
     * Epoch-millisecond time of the previous isFastClick call, shared by all callers; starts at 0.
     */
    private static long lastClickTime;

    /**
     * Every call records the current time, so a call counts as fast when it comes under 500 ms
     * after the previous call, whether or not that one was fast. Calls at 10000 and 10300 ms give
     * a delta of 300, so true; the first call ever compares against 0 and returns false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        lastClickTime = time;
        return delta < 500;
    }

    public interface Action {
        void run();
    }

}
