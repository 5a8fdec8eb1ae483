/*
 * Runs on the main thread after a download finishes and shows the slide from the renamed cache
 * file.
 */
package cn.nordevik.sdk.webui;

class ShowSlideRunnable implements Runnable {
    final AdDownloadCallback owner;

    ShowSlideRunnable(AdDownloadCallback adDownloadCallback) {
        this.owner = adDownloadCallback;
    }

    @Override
    public void run() {
        owner.adFragment.showSlide(owner.slide, owner.targetFile.getAbsolutePath());
    }
}
