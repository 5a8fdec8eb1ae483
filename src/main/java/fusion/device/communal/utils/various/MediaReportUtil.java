/*
 * Stores the media-report flag through PrefsUtils as an int.
 */
package fusion.device.communal.utils.various;

import android.content.Context;

/**
 * Keeps the server's media-report switch (media_report's is_report) in the shared preferences.
 */
public class MediaReportUtil {

    private static final String KEY_REPORT_ENABLED = "media_report_enabled";

    public static void setReportEnabled(Context context, boolean enabled) {
        // A null context is ignored and leaves the stored value unchanged.
        if (context == null) {
            return;
        }
        // Stored as 1 or 0 rather than as a boolean.
        PrefsUtils.saveInt(context, KEY_REPORT_ENABLED, enabled ? 1 : 0);
    }
}
