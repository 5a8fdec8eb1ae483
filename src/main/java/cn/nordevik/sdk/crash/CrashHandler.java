/*
 * Installs itself as the process-wide uncaught exception handler and, on a crash, gathers package,
 * game and Build fields into crashInfo and appends the full stack trace. It then hands that text
 * to a RemoteCheckTask on a worker thread and waits for its Boolean result. If that fails, the
 * report is written as a crash-prefixed .log file under external storage. A later
 * setChannelAndReport call starts CrashReportTask, which lists those files through CrashLogFilter,
 * sends each with freshly built parameters and deletes the ones that were accepted. init must run
 * first, because every path reads the stored context.
 */
package cn.nordevik.sdk.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.nordevik.common.abs.CommonParams;

import fusion.device.communal.utils.various.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 单例
    private static CrashHandler INSTANCE = new CrashHandler();
    /**
     * Handler that was installed before init; crashes are forwarded to it when handleCrash reports
     * them as not handled.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    /**
     * Accumulates across crashes: each collection overwrites keys with the same name, so the map
     * holds the latest values plus every key ever added.
     */
    private Map<String, String> crashInfo = new HashMap<>();
    /**
     * Folder name under the external data path; saveCrashLog and uploadSavedLogs must both build
     * the same directory from it.
     */
    private String logFolder = "samplecocrash";
    /**
     * Read by handleCrash as its return value; no method here assigns it, so when a previous
     * handler exists, uncaughtException forwards every crash to it.
     */
    private boolean handled = false;
    // channel
    String channel = "samplechannel";
    String platformVersion = "1.0";

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {

        return INSTANCE;
    }

    /**
     * Call once per process, before any crash can occur: it stores the application context that
     * the collect, build and upload paths read, and a second call would record this instance as
     * its own previous handler.
     */
    public void init(Context context) {

        this.context = context.getApplicationContext();
        // 保存默认的UncaughtExceptionHandler
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 把自己设置成默认的UncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setChannel(String channel, String platformVersion) {
        this.channel = channel;
        this.platformVersion = platformVersion;
    }

    /**
     * Same as setChannel, then starts a new thread that uploads logs left by earlier runs, so
     * those logs go out with the new channel values.
     */
    public void setChannelAndReport(String channel, String platformVersion) {
        this.channel = channel;
        this.platformVersion = platformVersion;
        new Thread(new CrashReportTask(this)).start();
    }

    // 当UncaughtException发生时执行
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // This local shadows the field and holds handleCrash's return value.
        boolean handled = handleCrash(throwable);
        // 如果没有处理则交给系统处理
        if (!handled && defaultHandler != null) {
            // Forwarding happens only when handleCrash reports false and an earlier handler was
            // captured by init; that handler then decides what happens to the process.
            defaultHandler.uncaughtException(thread, throwable);
        }
        // 否则自己退出 并杀死进程
        else {
            // Otherwise this thread waits 3000 ms before ending the process itself; an interrupt
            // only cuts the wait short.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e("sdk", "exit by sdk");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 处理崩溃异常
     *
     * @return 是否处理了异常
     */
    public boolean handleCrash(Throwable throwable) {
        // 未捕获异常为空是不处理异常
        if (throwable == null)
            return false;
        // 收集崩溃信息
        collectDeviceInfo(context);
        // 发送或保存日志
        saveCrashLog(throwable);
        // The result is the handled field, not whether sending or saving succeeded; the file name
        // from saveCrashLog is discarded.
        return handled;
    }

    // 收集应用及设备信息
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();

            // If the package is not found, only these keys are skipped; the Build fields below are
            // still collected.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                String versionName = info.versionName == null ? "null" : info.versionName;
                String versionCode = info.versionCode + "";
                crashInfo.put("versionName", versionName);
                crashInfo.put("versionCode", versionCode);
                crashInfo.put("gameId", CommonParams.getInstance().getGameId());
                crashInfo.put("pfGameId", CommonParams.getInstance().getPfGameId());
                // The SDK version pair is fixed here and matches the version and version_int
                // values that buildReportParams sends.
                crashInfo.put("version", "2.3");
                crashInfo.put("version_int", "4");
                // Epoch milliseconds of this collection, stored under the key spelling used in the
                // report.
                crashInfo.put("crasch_time", System.currentTimeMillis() + "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 获取系统信息  Build类存放了系统信息
        Field[] fields = Build.class.getDeclaredFields();
        JSONArray array;
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // String[] fields are recognised by their JVM type name and stored as a JSON
                // array, e.g. a field holding {"a","b"} becomes ["a","b"]; every other field is
                // stored through toString.
                if (field.getType().getName().equals("[Ljava.lang.String;")) {
                    // For a static field the object passed to get is ignored, which is why no
                    // Build instance is needed in either branch.
                    String[] abis = (String[]) field.get(new String[0]);
                    array = new JSONArray();
                    for (String abi : abis) {
                        array.put(abi);
                    }
                    crashInfo.put(field.getName(), array.toString());
                } else {
                    crashInfo.put(field.getName(), field.get("").toString());
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送崩溃异常信息，发送失败时保存到文件并返回文件名
     */
    private String saveCrashLog(Throwable throwable) {

        // Each crashInfo entry becomes one key=value line ending in \r\n; because it is a HashMap,
        // the lines come out in no fixed order.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : crashInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            // Each cause is printed again on its own after the top-level trace.
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String crashStack = writer.toString();
        sb.append(crashStack);
        // 发送日志
        if (sendReport(buildReportParams(channel, platformVersion), sb.toString())) {
            return null;
        }
        // 保存崩溃日志
        // 保存到文件中
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = formatter.format(new Date());
        // The name is "crash-" + local time as yyyy-MM-dd-HH-mm-ss + "-" + epoch millis + ".log";
        // the crash prefix is what CrashLogFilter matches later, and the millis separate two
        // crashes within the same second.
        String fileName = "crash" + "-" + time + "-" + timestamp + ".log";
        // sd卡中
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Resolves to <external root>/Android/data/sampleco//samplecocrash; File collapses the
            // doubled slash, so this is the same directory that uploadSavedLogs reads.
            String internalPath = "/Android/data/" + "sampleco" + "/";
            String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String rootPath = externalPath + internalPath;
            String crashPath = rootPath + "/" + logFolder;

            File dir = new File(crashPath);
            // The mkdirs result is not checked; if the directory still cannot be used, the
            // FileOutputStream below throws and the method falls through to null.
            if (!dir.exists())
                // 创建sd卡文件夹
                dir.mkdirs();

            try {
                FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
                fos.write(sb.toString().getBytes());
                fos.close();
                return fileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // null covers both a successful send and a failed save, so the return value alone cannot
        // tell them apart.
        return null;
    }

    //上传未发送的异常日志
    void uploadSavedLogs(Map<String, String> params) {
        String stogare = Environment.getExternalStorageState();
        // 只有存储设备在可用的时候才进行检索
        if (!Environment.MEDIA_MOUNTED.equals(stogare))
            return;
        // Outside a binder call these return this process's own pid and uid, so the check is
        // against the app's own permission grant.
        int myPid = Binder.getCallingPid();
        int myUid = Binder.getCallingUid();
        // 没有读取存储的权限则不检索
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int perm = context.checkPermission(permission, myPid, myUid);
        if (perm == PackageManager.PERMISSION_DENIED) {
            return;
        }
        // 存储设备目录
        String internalPath = "/Android/data/" + "sampleco" + "/";
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String rootPath = externalPath + internalPath;
        // 存储异常日志的目录
        String crashPath = rootPath + logFolder;
        // The same directory that saveCrashLog writes, built here without the extra slash.
        File rootDir = new File(crashPath);
        if (!rootDir.exists()) {
            // 如果根目录不存在，显然没有崩溃日志文件
            return;
        }
        // 获取该目录下所有的日志文件
        File[] logFiles = rootDir.listFiles(new CrashLogFilter(this));
        // 如果不能检索
        if (logFiles == null)
            return;
        // 没有日志文件
        if (logFiles.length == 0)
            return;
        // 遍历文件
        for (File log : logFiles) {
            // The same params map is passed for every file; sendReport overwrites its errorlog
            // entry each time.
            if (log.isFile()) {
                uploadLogFile(params, log);
            }
        }
    }

    void uploadLogFile(Map<String, String> params, File crashLog) {
        // Null, non-file or unreadable paths are ignored without any report.
        if (crashLog == null)
            return;
        if (!crashLog.isFile() || !crashLog.canRead()) {
            return;
        }
        // 获取文件内容
        FileInputStream fis = null;
        StringBuffer buffer = new StringBuffer();
        try {
            fis = new FileInputStream(crashLog);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line;
            // readLine drops line terminators, so the \r\n lines written by saveCrashLog come back
            // joined by \n.
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If reading stopped part way, whatever was read is still sent. A file is deleted only
        // after a successful send and only if it is writable; otherwise it stays and is sent again
        // on the next upload pass.
        if (sendReport(params, buffer.toString())) {
            if (crashLog.canWrite()) {
                crashLog.delete();
            }
        }
    }

    // 发送异常日志
    boolean sendReport(Map<String, String> params, String content) {
        // Mutates the caller's map: errorlog and extend are added or replaced in place.
        params.put("errorlog", content);
        params.put("extend", "SDK Crash");
        // A new single-thread executor is created per call, and future.get blocks the caller until
        // RemoteCheckTask finishes, so on the crash path the crashing thread waits for that
        // result.
        Future<Boolean> future = Executors.newSingleThreadExecutor().submit(new RemoteCheckTask(this, params));
        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Any execution failure or interruption counts as not sent, which on the crash path leads
        // to the file fallback.
        return false;
    }

    final Map<String, String> buildReportParams(String channel, String platformVersion) {
        // A fresh map per call, so entries that sendReport adds stay with the caller that built
        // the map.
        Map<String, String> params = new HashMap<>();
        // 基础信息
        params.put("channel", channel);
        // channel and channel_id carry the same value, as do package_id and from_id below.
        params.put("channel_id", channel);
        params.put("platform_version", platformVersion);

        params.put("game_id", CommonParams.getInstance().getGameId());
        params.put("game_name", CommonParams.getInstance().getGameName());
        params.put("package_id", CommonParams.getInstance().getPackageId());
        params.put("from_id", CommonParams.getInstance().getPackageId()); //和package_id一致
        params.put("pf_game_id", CommonParams.getInstance().getPfGameId());
        params.put("tf_planid", CommonParams.getInstance().getTf_planId());
        params.put("tf_pfname", CommonParams.getInstance().getTf_pfname());
        params.put("version", "2.3");
        params.put("version_int", "4");
        // 设备信息
        String did = DeviceInfo.getInstance(context).getAndroidId();
        params.put("android_id", did);
        // The MD5 hex of the Android ID; if the ID is null, md5 returns an empty string.
        params.put("utma", md5(did));
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);

        // 系统信息
        params.put("os", "1");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("game_version", getAppVersion(context));
        return params;
    }

    private String md5(String s) {
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] digest = s.getBytes();
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(digest);
            return toHex(instance.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, gives an empty string rather than null.
            return "";
        }
    }

    private String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            String tmp;
            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 255 maps the signed byte to 0..255, and one-digit results get a
                // leading 0, e.g. byte 10 gives "0a" and byte -1 gives "ff", so each byte becomes
                // exactly two characters.
                tmp = Integer.toHexString(bytes[i] & 255);
                if (tmp.length() < 2) {
                    ret.append(0);
                }
                ret.append(tmp);
            }
            return ret.toString();
        } else {
            // Null or empty input gives null, not an empty string.
            return null;
        }
    }

    private String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionName may itself be null and is returned as is; only an exception falls back
            // to "1.0".
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0";
    }

}
