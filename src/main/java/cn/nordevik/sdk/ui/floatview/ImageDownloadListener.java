/*
 * Download listener for one cached image: it logs progress, then on completion moves the temp file
 * to its final cache name, or deletes it on failure.
 */
package cn.nordevik.sdk.ui.floatview;

import cn.nordevik.sdk.download.DownloadTask;
import cn.nordevik.sdk.util.Logger2;

import java.io.File;

class ImageDownloadListener implements DownloadTask.DownloadListener {

    final FloatViewManager owner;
    final File tempFile;
    final File targetFile;

    ImageDownloadListener(FloatViewManager owner, File tempFile, File targetFile) {
        this.owner = owner;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
    }

    @Override
    public void onProgress(int progress) {
        // Logs only at multiples of 10, such as 0, 10 and 100.
        if (progress % 10 == 0) {
            Logger2.debug("progress:" + progress);
        }
    }

    @Override
    public void onSuccess() {
        Logger2.debug("download onComplete:");
        // After the rename, downloadImage finds the target file and skips this URI.
        tempFile.renameTo(targetFile);
    }

    @Override
    public void onFailure() {
        tempFile.delete();
    }
}
