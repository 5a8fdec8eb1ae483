/*
 * Asks for a set of runtime permissions from a short-lived activity and reports the outcome to one
 * PermissionUtils.PermissionCallback. startRequest puts the permission names and the goSetting
 * flag in the intent and parks the callback in a static field; handleIntent moves it into the
 * instance and clears the static field on create. requestPermissions asks the system only when at
 * least one permission is missing, and handleResult judges the answer that arrives in
 * onRequestPermissionsResult. With goSetting set, a refusal opens the app settings instead of
 * reporting, and onRestart checks again when the user comes back. Every path ends by calling
 * onGranted or onDenied and finishing.
 */
package com.nordevik.common.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.nordevik.common.utils.misc.FLogger;
import fusion.device.communal.utils.various.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HYRequestPermissionsHelpActivity extends Activity {
    /**
     * This code marks the system permission dialog; handleResult ignores results that carry any
     * other code.
     */
    private final int requestCode = 100;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_GO_SETTING = "goSetting";
    /**
     * Hand-off slot between startRequest and the new instance's handleIntent; it holds one
     * callback, so a second startRequest before the first activity is created overwrites it.
     */
    private static PermissionUtils.PermissionCallback pendingCallback;
    private String[] permissions;
    private PermissionUtils.PermissionCallback callback;
    /**
     * Rebuilt by each check; lists the names in permissions that are not yet granted.
     */
    List<String> deniedPermissions = new ArrayList<>();
    private boolean goSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLogger.e("RequestPermissionsHelpActivity", "onCreate");
        handleIntent();
    }

    private void handleIntent() {
        // The callback is taken and the static slot cleared, so a later instance cannot reuse it.
        callback = pendingCallback;
        pendingCallback = null;
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        goSetting = getIntent().getBooleanExtra(EXTRA_GO_SETTING, false);
        // A null or empty permission list counts as granted: the activity finishes and onGranted
        // is called at once.
        if (permissions != null && permissions.length > 0) {
            requestPermissions();
        } else {
            finish();
            if (callback != null) callback.onGranted();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FLogger.e("RequestPermissionsHelpActivity", "onResume");
    }

    private void requestPermissions() {
        deniedPermissions.clear();
        // For permissions {CAMERA, RECORD_AUDIO} with CAMERA already granted, deniedPermissions
        // becomes {RECORD_AUDIO}, yet the request below still passes the whole array.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            // The answer comes back through onRequestPermissionsResult with code 100.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            // Everything is already granted, so no dialog is shown.
            if (callback != null) callback.onGranted();
            if (!isFinishing()) {
                finish();
            }
        }
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.requestCode == requestCode) {
            boolean hasPermissionDismiss = false;
            // An empty result array is treated as a refusal.
            if (grantResults == null || grantResults.length == 0) {
                hasPermissionDismiss = true;
            } else {
                for (int grantResult : grantResults) {
                    // -1 is PackageManager.PERMISSION_DENIED, and one denial among many is enough:
                    // results {0, -1} count as refused.
                    if (grantResult == -1) {
                        hasPermissionDismiss = true;
                    }
                }
            }
            if (hasPermissionDismiss) {
                FLogger.e("hasPermissionDismiss:", String.valueOf(hasPermissionDismiss));
                //如果有权限没有被允许
                if (goSetting) {
                    // The activity stays open and no callback fires here; the outcome is decided
                    // after the user returns, through onRestart or onActivityResult.
                    PermissionUtils.openAppSettings(this);
                } else {
                    // Without goSetting, a refusal is reported straight away.
                    if (callback != null) callback.onDenied();
                    if (!isFinishing()) finish();
                }
            } else {
                // 如果全部获取权限成功
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_DENIED = -1  PERMISSION_GRANTED = 0
                    FLogger.e("Build.VERSION: ", String.valueOf(Build.VERSION.SDK_INT));
                }
                // Reached only when every entry is 0 (granted); the single-result branch above
                // only logs.
                if (callback != null) callback.onGranted();
                if (!isFinishing()) finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FLogger.e("RequestPermissionsHelpActivity", String.format(Locale.getDefault(), "onActivityResult:%d %d %s", requestCode, resultCode, data == null ? "data is null" : data.toString()));
        deniedPermissions.clear();
        // Only requestCode 110 is handled here; it re-reads the live permission state rather than
        // any result data, calling onGranted if nothing is missing and onDenied otherwise.
        if (requestCode == 110) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                if (callback != null) callback.onGranted();
            } else {
                if (callback != null) callback.onDenied();
            }
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FLogger.e("RequestPermissionsHelpActivity", "onRequestPermissionsResult");
        handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Collects, in input order, the permissions whose current state is PERMISSION_DENIED.
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Returns false at the first entry that is not granted; an empty array yields true.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference so a destroyed instance no longer holds the callback.
        callback = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FLogger.e("tPermissionsActivity", "RequestPermissionsHelpActivity --- onRestart");
        // Runs whenever the activity comes back from being stopped, such as after the settings
        // screen: if everything is now granted it reports onGranted and finishes, otherwise it
        // asks again.
        deniedPermissions.clear();
        requestPermissions();
    }

    public static void startRequest(Context context, String[] permissions, PermissionUtils.PermissionCallback callback) {
        // goSetting defaults to false, so a refusal is reported through onDenied.
        startRequest(context, permissions, false, callback);
    }

    public static void startRequest(Context context, String[] permissions, boolean goSetting, PermissionUtils.PermissionCallback callback) {
        Intent intent = new Intent(context, HYRequestPermissionsHelpActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_GO_SETTING, goSetting);
        // NEW_TASK lets the activity start from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Assigned after startActivity; when called on the main thread this still comes before
        // handleIntent, because the new activity's onCreate runs in a later main-thread pass.
        pendingCallback = callback;
    }
}
