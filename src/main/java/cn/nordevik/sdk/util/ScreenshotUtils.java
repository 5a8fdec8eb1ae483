/*
 * Takes a picture of an activity by drawing its decor view into a bitmap. It then writes that
 * bitmap as a PNG into the public DCIM/Screenshots folder and asks the media scanner to index the
 * file. capture must run after layout, and save does its file work on the calling thread.
 */
package cn.nordevik.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshot of the registration screen, kept in the gallery so that the player has the new
 * account and password at hand.
 */
public class ScreenshotUtils {

    /**
     * Draws the activity's window into a bitmap; null when the window has no size yet.
     */
    public static Bitmap capture(Activity activity) {
        // Only this window's views are drawn, not the status bar or other windows above it.
        View decorView = activity.getWindow().getDecorView();
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel; a 1080 by 1920 window needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as name.png under DCIM/Screenshots and has the media scanner add it to the
     * gallery. Needs the storage permission.
     */
    public static void save(Context context, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots");
        // If the folder cannot be created, save ends silently.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The return inside the catch skips this broadcast, so it is sent only after a complete
        // write.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
