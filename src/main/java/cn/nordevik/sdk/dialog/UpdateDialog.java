/*
 * Drives the update card. The constructor derives a download key from the MD5 of the link, picks
 * an APK file name, takes the shared ApkDownloader and builds an UpdateView with this class as its
 * action listener. show builds the AlertDialog lazily and only once. Start asks for storage
 * permission and hands an UpdateCheckTask this instance; retry clears the old download and calls
 * that task's granted path directly. Install looks up the finished file through the same key and
 * name and opens the system installer.
 */
package cn.nordevik.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.nordevik.common.components.HYRequestPermissionsHelpActivity;
import com.nordevik.common.utils.misc.FLogger;

import cn.nordevik.sdk.download.ApkDownloader;
import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.Utils;

import java.io.File;

/**
 * New-version dialog: hosts an UpdateView, downloads the APK in place after the storage
 * permission is granted (UpdateCheckTask) and installs it.
 */
public class UpdateDialog implements UpdateView.UpdateActionListener {
    /**
     * This is the activity from the constructor. The dialog builder, the toasts and the installer
     * start all use it.
     */
    final Context context;
    final String link;
    /**
     * Download key: one download per link.
     */
    final String appId;
    final String apkName;
    /**
     * "1" opens the link in the browser instead of downloading; the update reply gives no type,
     * so it stays unset.
     */
    String updateType;
    boolean downloading;
    final UpdateView updateView;
    final ApkDownloader downloader;
    final ApkDownloader.Listener downloadListener;
    private AlertDialog dialog;

    public UpdateDialog(Activity activity, String downloadUrl) {
        this.context = activity;
        this.link = downloadUrl;
        // The same link always maps to the same key, and therefore to the same download folder.
        this.appId = Md5Util.md5(downloadUrl);
        this.apkName = apkNameOf(activity, downloadUrl);
        this.downloader = ApkDownloader.getInstance(activity);
        this.updateView = new UpdateView(activity);
        // The card's buttons report back to the methods below.
        this.updateView.setUpdateInfo(null, null, this);
        this.downloadListener = new ApkDownloader.Listener() {
            @Override
            public void onProgress(long loadedSize, long totalSize) {
                // ApkDownloader delivers listener calls on the main thread, so the view is updated
                // directly.
                updateView.updateProgress(loadedSize, totalSize);
            }

            @Override
            public void onCompleted(String path) {
                // The flag is cleared both on completion and on failure.
                downloading = false;
                // Only a path arrives, so the file's real length serves as both sizes, which shows
                // a full bar.
                long length = new File(path).length();
                updateView.updateProgress(length, length);
            }

            @Override
            public void onFailed() {
                downloading = false;
                FLogger.e("sdk", "update download failed: " + link);
                Utils.showToast(context, "下载失败");
            }
        };
    }

    /**
     * The link's file name when it names an APK, else "<package>.apk".
     */
    private static String apkNameOf(Context context, String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".apk")) {
            return path;
        }
        return context.getPackageName() + ".apk";
    }

    public void show() {
        // The dialog is built only once. Later calls just show it again.
        if (dialog == null) {
            AlertDialog.Builder builder;
            // API 21 and above use the material light alert theme; older versions use holo light.
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            }
            // closes only through the card's close button
            builder.setCancelable(false);
            builder.setView(updateView.getView());
            dialog = builder.create();
        }
        // Prevents a second show while the dialog is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        // The download is asked for only after storage permission, and the task receives this
        // dialog.
        HYRequestPermissionsHelpActivity.startRequest(context,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new UpdateCheckTask(this));
    }

    /**
     * The card calls this when it switches to paused. DownloadTask cannot stop, so the download
     * goes on and the card shows no progress until resumed.
     */
    @Override
    public void onResume() {
    }

    /**
     * The card calls this when it switches back to downloading; a download that finished
     * meanwhile is shown as complete.
     */
    @Override
    public void onPause() {
        String path = downloader.findDownloadedFile(appId, apkName);
        // An empty result means there is no finished file yet, so the card is left as it is.
        if (!TextUtils.isEmpty(path)) {
            long length = new File(path).length();
            updateView.updateProgress(length, length);
        }
    }

    @Override
    public void onRetry() {
        // The old entry and its files go first. Then the granted path runs without asking for the
        // permission again.
        downloader.removeDownload(appId);
        new UpdateCheckTask(this).onGranted();
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onInstall() {
        // findDownloadedFile can name a file that has since been deleted, which is why existence
        // is checked below.
        String path = downloader.findDownloadedFile(appId, apkName);
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start even when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, file URIs cannot be handed to other apps, so a content URI is
                // built instead. The authority must match a FileProvider declared for this
                // package, and read permission is granted with the intent.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".daqian.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no activity to handle the intent are only logged, and the card
            // stays open.
            FLogger.a("sdk", e);
        }
    }
}
