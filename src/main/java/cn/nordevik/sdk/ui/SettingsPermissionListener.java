/*
 * Confirm action of PermissionFragment's settings dialog. If the app details settings page
 * resolves, it sets waitingForSettings and starts the page for result with code 101, so
 * onActivityResult rechecks permissions on return. Otherwise it shows a toast and reports
 * onDenied.
 */
package cn.nordevik.sdk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import cn.nordevik.sdk.dialog2.ConfirmDialog3;

import java.util.List;

class SettingsPermissionListener implements ConfirmDialog3.ConfirmListener {
    final PermissionFragment fragment;

    SettingsPermissionListener(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(Dialog dialog) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + this.fragment.getContext().getPackageName()));
        // 检查设置页是否存在
        List<ResolveInfo> list = this.fragment.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty match list means starting the intent would fail, so the fallback toast and
        // onDenied are used instead.
        if (list.size() > 0) {
            // 存在，那么打开并等待
            this.fragment.waitingForSettings = true;
            // The flag is set before starting, because onActivityResult ignores code 101 unless it
            // is true.
            this.fragment.startActivityForResult(intent, 101);
        } else {
            // 提示
            android.widget.Toast.makeText(this.fragment.getContext(),"请打开应用设置授权存储、设备信息权限", android.widget.Toast.LENGTH_SHORT).show();
            // 失败
            if (this.fragment.callback != null)
                this.fragment.callback.onDenied();
        }
    }
}
