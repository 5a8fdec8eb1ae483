/*
 * Fragment base that requests runtime permissions and reports the outcome through
 * PermissionResultCallback. requestAppPermissions records the permissions, shows a tip popup and
 * calls requestPermissions. onRequestPermissionsResult dismisses the popup, removes granted
 * permissions from permissionSet, and calls onGranted or onDenied, or, when showRationale is set,
 * offers a settings dialog instead. SettingsPermissionListener opens the app details page with
 * request code 101 and sets waitingForSettings, and onActivityResult then rechecks what is left in
 * permissionSet. The fields callback, showRationale and waitingForSettings are shared with
 * SettingsPermissionListener.
 */
package cn.nordevik.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.nordevik.sdk.dialog2.ConfirmDialog3;
import com.nordevik.common.utils.misc.UiUtil;
import cn.nordevik.sdk.util.ResourceUtil2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PermissionFragment extends Fragment {
    /**
     * Created by showPermissionTip and dismissed as soon as any permission result arrives.
     */
    PopupWindow popupWindow;

    public interface PermissionResultCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * SettingsPermissionListener passes the literal 101, which must stay equal to
     * REQUEST_CODE_SETTINGS for onActivityResult to accept the result.
     */
    private final int REQUEST_CODE_PERMISSIONS = 100;
    private final int REQUEST_CODE_SETTINGS = 101;
    /**
     * Accumulates across calls, and a permission leaves it only when granted. After a denial it
     * holds exactly the permissions onActivityResult rechecks.
     */
    private Set<String> permissionSet;
    /**
     * Each request overwrites this, so an earlier caller's callback is no longer called.
     */
    PermissionFragment.PermissionResultCallback callback;
    boolean showRationale = false;
    boolean waitingForSettings = false;

    /**
     * The fragment must be attached, because showPermissionTip reads resources and casts
     * getContext() to Activity.
     */
    public final void requestAppPermissions(String[] permissions, boolean showRationale, PermissionFragment.PermissionResultCallback callback) {
        if (this.permissionSet == null)
            this.permissionSet = new HashSet<>();
        this.permissionSet.addAll(Arrays.asList(permissions));
        this.showRationale = showRationale;
        this.callback = callback;
        // This calls this class's private showPermissionTip, not BaseFragment's abstract method,
        // because private methods are not overridden.
        this.showPermissionTip();
        this.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
    }

    private void showPermissionTip() {
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // In landscape the popup is 190 dp wide, uses the "_l" layout and sits at the start edge.
        // In portrait it wraps its content, uses the "_p" layout and is centered at the top.
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow.setWidth(UiUtil.dp2px(getContext(), 190));
            android.view.View contentView =
                    View.inflate(getContext(), ResourceUtil2.getIdentifier(getContext(), "layout", "base_tip_permissions_l"), null);
            popupWindow.setContentView(contentView);
            popupWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(),
                    android.view.Gravity.START, 0, 0);
        } else {
            android.view.View contentView =
                    View.inflate(getContext(), ResourceUtil2.getIdentifier(getContext(), "layout", "base_tip_permissions_p"), null);
            popupWindow.setContentView(contentView);
            popupWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(),
                    android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int checkSelfPermissionResult;
        // Handles only the settings round trip, and only while something is still missing and
        // SettingsPermissionListener has set waitingForSettings. The flags are reset first so a
        // repeated result is not reported twice.
        if (requestCode == REQUEST_CODE_SETTINGS && this.permissionSet != null && this.permissionSet.size() > 0 && waitingForSettings) {
            this.waitingForSettings = false;
            this.showRationale = false;
            // 验证权限
            FragmentActivity activity = getActivity();
            if (activity != null) {
                boolean granted = true;
                for (String permission : permissionSet) {
                    // checkPermission with this process's pid and uid returns 0
                    // (PERMISSION_GRANTED) when granted. For example, if permissionSet is {A, B}
                    // and only A was granted in settings, granted ends false and onDenied is
                    // called.
                    checkSelfPermissionResult = activity.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                    if (checkSelfPermissionResult != 0)
                        granted = false;
                }

                if (granted) {
                    if (this.callback != null)
                        this.callback.onGranted();
                } else {
                    if (this.callback != null)
                        this.callback.onDenied();
                }
            } else {
                // A detached fragment counts as denied.
                if (this.callback != null)
                    this.callback.onDenied();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // grantResults can be empty when the request is interrupted. That counts as denied,
            // as in HYRequestPermissionsHelpActivity.
            boolean granted = grantResults.length > 0;
            // Trace: for permissions [A, B] with results [GRANTED, DENIED], A is removed from
            // permissionSet, B stays, and granted ends false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                } else if (this.permissionSet != null) {
                    this.permissionSet.remove(permissions[i]);
                }
            }
            if (granted) {
                if (this.callback != null) {
                    this.callback.onGranted();
                }
            } else {
                // With showRationale, no answer is given now; the settings dialog defers it to
                // SettingsPermissionListener or onActivityResult. If the activity is null, nothing
                // is reported at all.
                if (this.showRationale) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        this.showSettingsDialog(activity);
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onDenied();
                    }
                }
            }
        }
    }

    private void showSettingsDialog(Activity activity) {
        // The dialog's action button goes to SettingsPermissionListener.
        ConfirmDialog3.showConfirmDialog(activity, "已禁用权限，请手动授予", "存储、设备信息权限已禁用，需前往设置开启,才能正常体验游戏，若有疑问，请联系客服QQ12345678", "打开设置", new SettingsPermissionListener(this));
    }
}
