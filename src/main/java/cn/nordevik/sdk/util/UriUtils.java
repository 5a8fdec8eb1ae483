/*
 * Turns a URI picked by the user into a readable file path. getPathFromUri tries the cheap routes
 * first: a file: URI's own path, then the DATA column the content resolver reports for the URI.
 * Only when neither gives a readable file does it copy the whole stream into the pick folder of
 * the cache directory. Failures in the query are logged and become null, so the copy step still
 * runs after them.
 */
package cn.nordevik.sdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * The file behind a picked file: a file: URI gives its path; a content: URI gives the
     * media store's path when it has one, otherwise a copy of the content in the cache directory.
     * Returns null when the content cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryDataColumn(context, uri);
        // The DATA column can name a path the app may not read or one that no longer exists;
        // canRead sends those cases to the copy instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider has no such column, which ends in null
                // rather than an exception.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger2.debug("query uri path err:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null) {
            // A URI with no path segments gets a time-stamp name instead.
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(context.getCacheDir(), "pick");
        // The result of mkdirs is ignored; a missing folder shows up as the IOException from
        // FileOutputStream, which returns null.
        dir.mkdirs();
        // getName strips any folder part of the segment, so a segment like a/b.png is saved as
        // b.png.
        File file = new File(dir, new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, for example when the provider has just crashed.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger2.debug("copy uri err:" + e.getMessage());
            return null;
        } finally {
            FileIo.close(in);
            FileIo.close(out);
        }
    }
}
