/*
 * Nothing is changed when src or dst is null or src is not a regular file. A missing target
 * directory is created before copying.
 */
package cn.nordevik.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves a file by copying it to the target and then deleting the source, so the move also works
 * across storage volumes where File.renameTo fails.
 */
public class FileMover {

    /**
     * @return true when the target holds the whole content; the source is deleted only then
     */
    public static boolean move(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File dir = dst.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // false truncates an existing target, so it is overwritten rather than appended to.
            out = new FileOutputStream(dst, false);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            // After a copy failure the source stays in place and the target may hold only part of
            // the content.
            e.printStackTrace();
            return false;
        } finally {
            // The finally block runs before the code after the try, so both streams are closed
            // before the source is deleted.
            FileIo.close(in);
            FileIo.close(out);
        }
        src.delete();
        return true;
    }
}
