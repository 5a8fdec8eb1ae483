/*
 * Sends the user to this app's system settings page, and declares a callback pair for a grant or a
 * denial.
 */
package fusion.device.communal.utils.various;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Runtime-permission helpers used with HYRequestPermissionsHelpActivity.
 */
public class PermissionUtils {

    /**
     * Request code of the app-settings screen; HYRequestPermissionsHelpActivity checks the
     * permissions again when it returns with this code.
     */
    public static final int REQUEST_CODE_SETTINGS = 110;

    /**
     * Opens this app's system settings page, where the user can grant what was refused.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI carrying this app's package name opens the details page for this app
        // rather than a list of apps.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Started for a result, so the caller's onActivityResult receives REQUEST_CODE_SETTINGS
        // when the user comes back.
        activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
