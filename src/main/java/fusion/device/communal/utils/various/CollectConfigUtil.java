/*
 * Reads the app's own manifest meta-data and reports true only when module_collect_name holds a
 * non-empty string.
 */
package fusion.device.communal.utils.various;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether data collection is switched on: it is when the manifest names the collect modules in
 * meta-data module_collect_name, and off when that is not configured.
 */
public class CollectConfigUtil {

    public static boolean getCollectConfig(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString returns the given default when the key is missing or holds a non-string
            // value, so both cases count as off.
            return ai.metaData != null && !TextUtils.isEmpty(ai.metaData.getString("module_collect_name", ""));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is normally found; this branch handles the checked exception
            // and reports off.
            e.printStackTrace();
            return false;
        }
    }
}
