/*
 * Handles the result of the permission request for an update, reading and writing the fields of
 * the UpdateDialog it was built with. When permission is granted and updateType is not "1", it
 * reuses an already downloaded APK, restarts a download whose file is gone, or starts a new one,
 * and then registers the dialog's download listener. When updateType is "1", or when permission is
 * denied, it opens the update link instead of downloading.
 */
package cn.nordevik.sdk.dialog;

import android.text.TextUtils;

import com.nordevik.common.utils.misc.FLogger;

import java.io.File;

import fusion.device.communal.utils.various.IntentUtils;
import fusion.device.communal.utils.various.PermissionUtils;

class UpdateCheckTask implements PermissionUtils.PermissionCallback {
    final UpdateDialog task;

    UpdateCheckTask(UpdateDialog task) {

        this.task = task;
    }

    @Override
    public void onGranted() {
        if (!"1".equals(task.updateType)) {
            // Set before any download call, so the dialog records that a download is under way
            // even when a finished file is found.
            task.downloading = true;
            String apkPath = task.downloader.findDownloadedFile(task.appId, task.apkName);
            int status = task.downloader.queryStatus(task.appId, task.link, task.apkName);
            if (TextUtils.isEmpty(apkPath)) {
                FLogger.d("sdk", "status ==" + status);
                // A status of 1 leaves the existing download alone, and the listener below is
                // still registered.
                if (status != 1) {
                    task.downloader.startDownload(task.appId);
                }
                task.downloader.registerListener(task.appId, task.downloadListener);
            } else {
                File file = new File(apkPath);
                if (file.exists()) {
                    // Passing the file length as both loaded and total makes UpdateView treat the
                    // download as complete, once its progress views exist.
                    task.updateView.updateProgress(file.length(), file.length());
                } else {
                    //失败重新下载
                    task.downloader.removeDownload(task.appId);
                    task.downloader.startDownload(task.appId);
                }
                // Registered in both branches, so progress from a resumed or restarted download
                // reaches the dialog's listener.
                task.downloader.registerListener(task.appId, task.downloadListener);
            }
        } else {
            IntentUtils.openUrl(task.context, task.link);
        }
    }


    @Override
    public void onDenied() {
        IntentUtils.openUrl(task.context, task.link);
    }
}
