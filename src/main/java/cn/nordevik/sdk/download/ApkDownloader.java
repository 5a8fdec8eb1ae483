/*
 * Runs at most one download for each app id. Entries live in a map keyed by app id, and every
 * change happens under this instance's lock. The call order matters: queryStatus creates the entry
 * and records the link, startDownload then runs a DownloadTask into the ".tmp" file, and
 * registerListener attaches the UI listener. A TaskListener bound to the exact entry object takes
 * the same lock, drops calls once that entry is removed, replaced or no longer running, updates
 * status, and then posts to the main handler. The posted code reads the entry's listener at run
 * time.
 */
package cn.nordevik.sdk.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one download per app id, run by DownloadTask on the TaskExecutor. The file is written
 * next to its final name with ".tmp" and renamed when complete, so a file under the final name is
 * always a finished download. Listener calls arrive on the main thread. A download cannot be
 * paused or stopped once started (DownloadTask has no way to), only forgotten.
 */
public class ApkDownloader {
    /**
     * NONE lasts until the first start, and RUNNING until the task reports. DONE is set only after
     * a successful rename; FAILED is set on an error or a failed rename.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;

    public interface Listener {
        /**
         * Sizes in bytes; the total is worked out from DownloadTask's whole-percent progress.
         */
        void onProgress(long loadedSize, long totalSize);

        void onCompleted(String path);

        void onFailed();
    }

    /**
     * One instance per process, built from the application context.
     */
    private static ApkDownloader instance;
    private final File dir;
    /**
     * Every listener call is posted through this main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Accessed only while holding this instance's lock.
     */
    private final Map<String, Entry> entries = new HashMap<>();

    private static class Entry {
        String link;
        File file;
        File tmp;
        int status = STATUS_NONE;
        int percent;
        /**
         * It is written under the lock, but read without it in runnables on the main thread.
         */
        volatile Listener listener;
    }

    private ApkDownloader(Context context) {
        // The app's external downloads folder, which is null when external storage is unavailable;
        // internal files/download is used instead.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (base == null) {
            base = new File(context.getFilesDir(), "download");
        }
        dir = base;
    }

    public static synchronized ApkDownloader getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context stops the singleton from holding on to an activity.
            instance = new ApkDownloader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private File fileOf(String appId, String apkName) {
        // The layout is dir/appId/apkName, so each key gets its own folder.
        return new File(new File(dir, appId), apkName);
    }

    /**
     * Path of the finished download, or "" when there is none. A download finished in this
     * process is reported even if its file has since been deleted.
     */
    public synchronized String findDownloadedFile(String appId, String apkName) {
        Entry entry = entries.get(appId);
        // The file check below covers downloads from earlier processes, because the map starts
        // empty.
        if (entry != null && entry.status == STATUS_DONE) {
            return entry.file.getAbsolutePath();
        }
        File file = fileOf(appId, apkName);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /**
     * Status of the app's download (STATUS_*); the first call records the link and file name
     * for startDownload.
     */
    public synchronized int queryStatus(String appId, String link, String apkName) {
        Entry entry = entries.get(appId);
        if (entry == null) {
            entry = new Entry();
            entry.file = fileOf(appId, apkName);
            // The temporary file sits beside the final one with ".tmp" added.
            entry.tmp = new File(entry.file.getAbsolutePath() + ".tmp");
            entries.put(appId, entry);
        }
        // The link is overwritten on every call, so startDownload uses the latest one.
        entry.link = link;
        return entry.status;
    }

    /**
     * Starts (or restarts) the download recorded by queryStatus; does nothing while one runs.
     */
    public synchronized void startDownload(String appId) {
        Entry entry = entries.get(appId);
        // Without an entry or a link this returns silently. DONE and FAILED entries can be started
        // again.
        if (entry == null || TextUtils.isEmpty(entry.link) || entry.status == STATUS_RUNNING) {
            return;
        }
        File parent = entry.file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Leftover bytes from an earlier attempt are removed before the new run writes.
        entry.tmp.delete();
        entry.status = STATUS_RUNNING;
        entry.percent = 0;
        // The TaskListener keeps this entry object. After removeDownload or a new queryStatus
        // entry, isCurrent rejects the old task's calls.
        TaskExecutor.getInstance().execute(new DownloadTask(entry.link, entry.tmp.getAbsolutePath(), new TaskListener(appId, entry)));
    }

    public synchronized void registerListener(String appId, Listener listener) {
        Entry entry = entries.get(appId);
        if (entry != null) {
            entry.listener = listener;
        }
    }

    /**
     * Forgets the app's download and deletes its files; a running task's later calls are
     * ignored.
     */
    public synchronized void removeDownload(String appId) {
        Entry entry = entries.remove(appId);
        if (entry != null) {
            entry.file.delete();
            entry.tmp.delete();
        }
    }

    private class TaskListener implements DownloadTask.DownloadListener {
        private final String appId;
        private final Entry entry;

        TaskListener(String appId, Entry entry) {
            this.appId = appId;
            this.entry = entry;
        }

        private boolean isCurrent() {
            // Requires both the same object in the map and RUNNING status, so a finished entry
            // ignores late calls.
            return entries.get(appId) == entry && entry.status == STATUS_RUNNING;
        }

        @Override
        public void onProgress(int progress) {
            final long loaded;
            final long total;
            synchronized (ApkDownloader.this) {
                // one call per received kilobyte: pass on only whole-percent steps
                if (!isCurrent() || progress <= entry.percent) {
                    return;
                }
                entry.percent = progress;
                loaded = entry.tmp.length();
                // The total is estimated from bytes on disk. For example, 5,242,880 bytes at 25
                // gives 20,971,520.
                total = loaded * 100 / progress;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Read when the runnable runs, so the latest registered listener gets the
                    // event.
                    Listener listener = entry.listener;
                    if (listener != null) {
                        listener.onProgress(loaded, total);
                    }
                }
            });
        }

        @Override
        public void onSuccess() {
            final boolean moved;
            synchronized (ApkDownloader.this) {
                if (!isCurrent()) {
                    return;
                }
                // The existing target is deleted first, because File.renameTo can fail when the
                // destination exists.
                entry.file.delete();
                moved = entry.tmp.renameTo(entry.file);
                // A failed rename becomes FAILED, and the listener then gets onFailed.
                entry.status = moved ? STATUS_DONE : STATUS_FAILED;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    Listener listener = entry.listener;
                    if (listener == null) {
                        return;
                    }
                    // moved was captured under the lock, so status is not read again here.
                    if (moved) {
                        listener.onCompleted(entry.file.getAbsolutePath());
                    } else {
                        listener.onFailed();
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            synchronized (ApkDownloader.this) {
                // DownloadTask may report one failure twice
                if (!isCurrent()) {
                    return;
                }
                entry.status = STATUS_FAILED;
                // The partial temporary file is removed, so the next start begins from zero.
                entry.tmp.delete();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    Listener listener = entry.listener;
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }
    }

    /**
     * All listener notifications pass through here onto the main thread.
     */
    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
