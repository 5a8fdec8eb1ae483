/*
 * Receives the result of downloading one slide image to a temporary file. On success it moves the
 * file to its cache name and, if the fragment is still attached, asks the main thread to show the
 * slide. On error it deletes the partial file, so the next load starts a fresh download.
 */
package cn.nordevik.sdk.webui;

import com.nordevik.common.bean.NoticeData;
import com.nordevik.common.utils.misc.FLogger;

import java.io.File;

import cn.nordevik.sdk.crash.DownloadTask;

class AdDownloadCallback implements DownloadTask.DownloadListener {
    final File tempFile;
    final File targetFile;
    final NoticeData.NoticeContent slide;
    final SlideNoticeFragment adFragment;

    AdDownloadCallback(SlideNoticeFragment adFragment, File tempFile, File loadFile, NoticeData.NoticeContent slide) {
        this.adFragment = adFragment;
        this.tempFile = tempFile;
        this.targetFile = loadFile;
        this.slide = slide;
    }

    @Override
    public void onProgress(int percent) {
        // Progress is only logged, and only when it reaches 100.
        if (percent == 100) {
            FLogger.d("progress:" + percent);
        }
    }

    @Override
    public void onComplete() {
        // The rename happens before the attached check, so the cached image stays for later loads
        // even if the fragment has gone.
        tempFile.renameTo(targetFile);
        if (adFragment.isDetached()) return;
        // Posted to the fragment's main-looper handler, so showSlide touches views on the UI
        // thread even when the download callback arrives on another thread.
        adFragment.mainHandler.post(new ShowSlideRunnable(this));
    }

    @Override
    public void onError() {
        tempFile.delete();
    }
}
