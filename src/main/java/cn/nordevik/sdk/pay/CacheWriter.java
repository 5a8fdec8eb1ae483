/*
 * Keeps a plain-text action log in a file named sdk.bin inside the app's cache directory. init
 * picks external cache when it is usable and falls back to internal cache, stores that path in the
 * shared static cachePath and empties any existing log. init should run before any write so that
 * the path points at the cache directory. writeAsync hands each message to a LogEntryTask on the
 * CPU pool, which timestamps it and calls the synchronized writeToFile to append it. One lazily
 * created instance and one shared date format serve all callers.
 */
package cn.nordevik.sdk.pay;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.nordevik.common.utils.misc.TaskExecutor;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @ Classname: CacheWriter
 * @ Description: 缓存信息
 */
public class CacheWriter {
    public static String TAG = "naf_http:" + CacheWriter.class.getSimpleName();
    /**
     * Action labels, numbered 1 to 25 in declaration order, each pairing a method or lifecycle
     * name with a description.
     */
    public static final String ACTION_INIT = "1.init    初始化动作";
    public static final String ACTION_LOGIN = "2.login    登录动作";
    public static final String ACTION_PAY = "3.pay    支付动作";
    public static final String ACTION_LOGOUT = "4.logout    登出接口";
    public static final String ACTION_SUBMIT_DATA = "5.submitData    游戏数据采集";
    public static final String ACTION_ON_ACTIVITY_RESULT = "6.onActivityResult    生命周期onActivityResult";
    public static final String ACTION_ON_CONFIGURATION_CHANGED = "7.onConfigurationChanged    生命周期onConfigurationChanged";
    public static final String ACTION_ON_RESUME = "8.onResume    生命周期onResume";
    public static final String ACTION_ON_PAUSE = "9.onPause    生命周期onPause";
    public static final String ACTION_ON_START = "10.onStart    生命周期onStart";
    public static final String ACTION_ON_RESTART = "11.onRestart    生命周期onRestart";
    public static final String ACTION_ON_STOP = "12.onStop    生命周期onStop";
    public static final String ACTION_ON_DESTROY = "13.onDestroy    生命周期onDestroy";
    public static final String ACTION_ON_NEW_INTENT = "14.onNewIntent    onNewIntent接口";
    public static final String ACTION_ON_REQUEST_PERMISSIONS_RESULT = "15.onRequestPermissionsResult    onRequestPermissionsResult接口";
    public static final String ACTION_ON_WINDOW_FOCUS_CHANGED = "16.onWindowFocusChanged    onWindowFocusChanged接口";
    public static final String ACTION_ON_BACK_PRESSED = "17.onBackPressed    onBackPressed接口";
    public static final String ACTION_ON_APPLICATION_ATTACH_BASE_CONTEXT = "18.onApplicationAttachBaseContext    onApplicationAttachBaseContext接口";
    public static final String ACTION_ON_APPLICATION_CREATE = "19.onApplicationCreate    onApplicationCreate接口";
    public static final String ACTION_ON_APPLICATION_CONFIGURATION_CHANGED = "20.onApplicationConfigurationChanged    onApplicationConfigurationChanged接口";
    public static final String ACTION_ON_APPLICATION_TERMINATE = "21.onApplicationTerminate    onApplicationTerminate接口";
    public static final String ACTION_CHECK_REAL_NAME_INFO = "22.checkRealNameInfo    checkRealNameInfo接口";
    public static final String ACTION_UPLOAD_ACCOUNT_TIMES = "23.uploadAccountTimes    uploadAccountTimes接口";
    public static final String ACTION_ON_GET_REAL_NAME_INFO = "24.onGetRealNameInfo    onGetRealNameInfo接口";
    public static final String ACTION_EXIT = "25.EXIT    退出接口";
    /**
     * Static, so every caller shares it; it stays empty until init assigns the chosen cache
     * directory.
     */
    public static String cachePath = "";
    private static final String ENTRY_SEPARATOR = ";";
    private static final String FIELD_SEPARATOR = "_";
    private static final String CACHE_FILE_NAME = "sdk.bin";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile CacheWriter instance;

    SimpleDateFormat dateFormat;

    public static CacheWriter getInstance() {

        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CacheWriter.class) {
                if (instance == null) {
                    instance = new CacheWriter();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        File cacheFile = null;
        // Uses external cache when storage is mounted or not removable, otherwise internal cache.
        // getExternalCacheDir can return null, in which case internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheFile = context.getExternalCacheDir();
        } else {
            cacheFile = context.getCacheDir();
        }
        if (cacheFile == null) {
            cacheFile = context.getCacheDir();
        }
        cachePath = cacheFile.getAbsolutePath();
        clearCacheFile();
    }

    /**
     * Builds the "yyyy-MM-dd HH:mm:ss" formatter in the default locale on first use, under the
     * same class lock that getInstance uses.
     */
    SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            synchronized (CacheWriter.class) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                }
            }
        }
        return dateFormat;
    }

    /**
     * Creates the directory if it is missing but not the file itself; writeToFile's "rw" open
     * creates the file on first append.
     */
    private File getCacheFile() {
        ensureDirectory(cachePath);
        File cacheFile = new File(cachePath, CACHE_FILE_NAME);
        return cacheFile;
    }

    /**
     * Truncates the log to zero length without deleting it. A missing file is left missing and
     * only logged, and IO or other errors are logged rather than thrown.
     */
    public void clearCacheFile() {
        FileWriter fileWriter = null;
        try {
            File cacheFile = getCacheFile();
            if (!cacheFile.exists()) {
                Log.d(TAG, "clear path is not exists" + cacheFile.getAbsolutePath());
                return;
            }
            // Opening with append set to false is what empties the file; writing "" adds nothing.
            fileWriter = new FileWriter(cacheFile, false);
            fileWriter.write("");
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
            Log.d(TAG, "clear IOException err:" + ex.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "clear Exception err:" + e.getMessage());
        } finally {
            // Closed in finally so the file handle is released even when the write throws.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (java.io.IOException ex) {
                    Log.d(TAG, "clear IOException222 ex:" + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns at once, and each message becomes its own task, so entries land in whatever order
     * the pool runs them.
     */
    public void writeAsync(String debugMsg, Context activity) {
        TaskExecutor.getInstance().getCpuPool().execute(new LogEntryTask(this, debugMsg));
    }

    /**
     * Synchronized on the instance so that appends from different pool threads never interleave
     * inside the file.
     */
    synchronized void writeToFile(String debugMsg) {
        RandomAccessFile mmOutStream = null;
        long fileLength = 0;
        try {
            File cacheFile = getCacheFile();
            // The "rw" mode creates the file when it is absent, so the exists check below passes
            // after a successful open.
            mmOutStream = new RandomAccessFile(cacheFile, "rw");
            if (cacheFile.exists()) {
                byte[] buff2 = debugMsg.getBytes();
                fileLength = cacheFile.length();
                // Seeking to the current length makes the write an append: a 120-byte file plus a
                // 30-byte entry ends up 150 bytes long.
                mmOutStream.seek(fileLength);
                mmOutStream.setLength(fileLength);
                mmOutStream.write(buff2);
            }
        } catch (java.io.FileNotFoundException e) {
            Log.d(TAG, "write FileNotFoundException err:" + e.getMessage());
            e.printStackTrace();
        } catch (java.io.IOException e) {
            Log.d(TAG, "write IOException err:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (mmOutStream != null) {
                try {
                    mmOutStream.close();
                } catch (java.io.IOException e) {
                    Log.d(TAG, "write IOException222 err:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, and false when mkdirs
     * fails or an exception is caught.
     */
    private synchronized static boolean ensureDirectory(String path) {
        boolean flag = false;
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return flag;
        }
        return flag;
    }
}
