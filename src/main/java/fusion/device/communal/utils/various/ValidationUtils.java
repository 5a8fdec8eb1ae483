/*
 * Tests whether a string is a web URL.
 */
package fusion.device.communal.utils.various;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks on values handed in by the game.
 */
public class ValidationUtils {

    public static boolean isUrl(String url) {
        // Null or empty input gives false before the matcher runs, and matches() requires the
        // whole string to be a URL.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
