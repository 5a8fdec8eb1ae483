/*
 * Offers static helpers that read or write a whole file as one UTF-8 string, and uses them to keep
 * a device id. Failures never throw: read returns "", write and delete return false, and
 * IOExceptions are only printed. readDeviceId and writeDeviceId take their path from
 * getDeviceIdPath, so an id written while the storage permission is granted goes to shared
 * storage. A later read made without the permission looks in the app's files directory instead and
 * does not find it.
 */
package cn.nordevik.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file text reads and writes (UTF-8) for the saved-account files, and the device id kept in
 * a file so that it outlives the app's own data where storage allows.
 */
public class FileIo {
    /**
     * Appended to the external storage root; it shares a directory with RemoteAccountClient's
     * account file.
     */
    private static final String DEVICE_ID_FILE = "/Android/data/northwind/DEVICE.DAT";

    /**
     * Returns the file's text, or "" when it is missing or cannot be read.
     */
    public static String read(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, and both give "".
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are collected in 4 KB chunks and decoded only at the end, so a multi-byte
            // UTF-8 character split across two chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on every path, including the return inside the catch; a failed close is only
            // printed.
            close(in);
        }
    }

    /**
     * Replaces the file's content, creating missing parent directories. Returns whether the
     * content was written.
     */
    public static boolean write(String content, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // A failed mkdirs ends the write with false before any file is opened; dir is null for a
        // path with no parent part.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // Opening with false truncates the file, so a shorter text leaves no old tail behind.
            out = new FileOutputStream(file, false);
            // A null content writes an empty file.
            out.write((content == null ? "" : content).getBytes("utf-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Also false when the file is absent, so false does not tell a missing file from a failed
        // delete.
        return file.exists() && file.delete();
    }

    /**
     * The saved device id, or "" when none has been written.
     */
    public static String readDeviceId(Context context) {
        String id = read(getDeviceIdPath(context));
        // trim drops surrounding whitespace and line breaks from the stored text.
        return id == null ? "" : id.trim();
    }

    public static void writeDeviceId(Context context, String deviceId) {
        // Null or empty ids are not written, so this method never clears an existing id.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        write(deviceId, getDeviceIdPath(context));
    }

    /**
     * Shared storage when the app may write there, so a reinstall keeps the id; else the app's
     * files directory.
     */
    private static String getDeviceIdPath(Context context) {
        // This is the same test as RemoteAccountClient.isAvailable: storage must be mounted and
        // checkPermission must return 0 (PERMISSION_GRANTED).
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", Process.myPid(), Process.myUid()) == 0) {
            return Environment.getExternalStorageDirectory() + DEVICE_ID_FILE;
        }
        return new File(context.getFilesDir(), "DEVICE.DAT").getAbsolutePath();
    }

    /**
     * Package-private so that FileMover can reuse it; a null argument is ignored.
     */
    static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
