/*
 * Loads bitmaps from the asset folder under a fixed prefix or from file paths, and keeps each
 * decode in the shared static cache map so later requests for the same key get the same Bitmap
 * back. Every cache access runs inside a block synchronized on that map. Loaded bitmaps can be
 * wrapped as density-scaled drawables or, when they carry a nine-patch chunk, as
 * NinePatchDrawables whose padding comes from NinePatchChunk.parse. The other helpers draw rounded
 * copies, gradient shapes, drawable renders and tiled backgrounds without touching the cache.
 * clearCache recycles every cached bitmap before emptying the map, so bitmaps handed out earlier
 * stop being usable.
 */
package cn.nordevik.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapCache {
    /** 加载游戏assets目录下游戏bitmap文件 */
    public static Bitmap loadAsset(Context ctx, String path) {
        // Lookup, decode and insert all run under the cache lock, so concurrent requests for one
        // asset decode it only once; keys include the asset prefix.
        synchronized (cache) {
            if (cache.containsKey("game_sdk_res/"+path)) {
                return cache.get("game_sdk_res/"+path);
            }
            InputStream is = null;
            try {
                is = ctx.getAssets().open("game_sdk_res/"+path);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                cache.put("game_sdk_res/"+path, bmp);
                return bmp;
            }
            catch (IOException e) {
                // A missing or unreadable asset gets a new 50x50 placeholder that is not cached,
                // so the next call tries the asset again.
                return Bitmap.createBitmap(50, 50, Config.RGB_565);
            }
            finally {
                try {
                    if(is != null)
                        is.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Drawable loadAssetDrawable(Context ctx, String path) {
        return toDrawable(ctx, loadAsset(ctx, path));
    }

    /**
     * Screen density in dpi, read on the first toDrawable call and then reused; zero means it has
     * not been read yet.
     */
    private static int density;
    public static Drawable toDrawable(Context ctx, Bitmap bitmap) {
        if(density == 0) {
            // 强制按240 dpi解析从ctx中读到的bitmap
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            density = metrics.densityDpi;
        }
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        // The target density is density squared over 240: 480 dpi gives 480/240*480 = 960, while
        // 240 dpi stays at 240.
        bd.setTargetDensity((int) (((density * 1.0F) / (240)) * density));
        return bd;
    }

    /**
     * 从缓存中移除指定的 bmp
     */
    public static void remove(Bitmap bitmap) {
        // Matches by reference identity rather than equals, removes only the first matching key
        // and does not recycle the bitmap. Returning straight after the removal means the key
        // iterator is never advanced over a changed map.
        synchronized (cache) {
            Set<String> set = cache.keySet();
            for (java.util.Iterator<String> iter = set.iterator(); iter.hasNext();) {
                String key = iter.next();
                Bitmap bmp = cache.get(key);
                if (bmp == bitmap) {
                    cache.remove(key);
                    return;
                }
            }
        }
    }

    /**
     * 释放缓存中每一个未回收的 Bitmap
     */
    private static void recycleAll() {
        synchronized (cache) {
            Set<String> set = cache.keySet();
            for (java.util.Iterator<String> iter = set.iterator(); iter.hasNext();) {
                String key = iter.next();
                Bitmap bmp = cache.get(key);
                // Null entries come from failed file decodes and are skipped, as are bitmaps that
                // were already recycled.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * 回收所有 Bitmap 并清除缓存
     */
    public static void clearCache() {
        synchronized (cache) {
            // Bitmaps are recycled before the map is cleared, because afterwards no reference to
            // them remains here.
            BitmapCache.recycleAll();
            cache.clear();
            // 释放内存
            System.gc();
        }
    }

    /**
     * 根据文件取得Bmp对象
     */
    public static Bitmap loadFile(Context ctx, String path) {
        synchronized (cache) {
            Bitmap bmp;
            try {
                // File bitmaps are keyed by the raw path with no asset prefix.
                if (cache.containsKey(path)) {
                    return cache.get(path);
                }
                File f = new File(path);
                if (!f.exists() || f.isDirectory()) {
                    // Missing paths and directories return null without a cache entry.
                    return null;
                }
                // decodeFile gives null for undecodable data, and that null is cached, so later
                // calls return null at once without retrying.
                bmp = BitmapFactory.decodeFile(path);
                cache.put(path, bmp);
                return bmp;
            }
            catch (Exception e) {
                // Exceptions yield an uncached 50x50 placeholder.
                bmp = Bitmap.createBitmap(50, 50, Config.RGB_565);
                return bmp;
            }
        }
    }

    public static Drawable loadFileDrawable(Context ctx, String dir) {
        return toDrawable(ctx, loadFile(ctx, dir));
    }

    public static NinePatchDrawable loadNinePatchAsset(Context ctx, String path) {
        synchronized (cache) {
            try {
                Bitmap bmp = null;
                // Nine-patch assets are keyed by path without the asset prefix, so the same file
                // loaded through loadAsset is stored a second time under another key.
                if (cache.containsKey(path)) {
                    bmp = cache.get(path);
                } else {
                    bmp = BitmapFactory.decodeStream(ctx.getAssets().open("game_sdk_res/"+path));
                    cache.put(path, bmp);
                }
                byte[] chunk = bmp.getNinePatchChunk();
                // Only bitmaps that carry a compiled nine-patch chunk pass this check; a plain
                // image falls through to return null.
                if (NinePatch.isNinePatchChunk(chunk)) {
                    Rect pad = new Rect();
                    NinePatchChunk c = NinePatchChunk.parse(chunk);
                    NinePatchDrawable ninepatchDrawable = new NinePatchDrawable(bmp, chunk, c.padding, null);
                    ninepatchDrawable.getPadding(pad);
                    return ninepatchDrawable;
                }
            }
            catch (Exception e) {
                // Any failure, such as a missing asset or a null decode result, ends in null.
                e.printStackTrace();
                return null;
            }
            return null;
        }
    }

    public static NinePatchDrawable loadNinePatchResource(Context ctx, int resId) {
        synchronized (cache) {
            try {
                Bitmap bmp = null;
                // Resources are decoded again on every call and never stored in the cache, even
                // though the cache lock is held.
                bmp = BitmapFactory.decodeResource(ctx.getResources(), resId);

                byte[] chunk = bmp.getNinePatchChunk();
                if (NinePatch.isNinePatchChunk(chunk)) {
                    Rect pad = new Rect();
                    NinePatchChunk c = NinePatchChunk.parse(chunk);
                    NinePatchDrawable ninepatchDrawable = new NinePatchDrawable(bmp, chunk, c.padding, null);
                    ninepatchDrawable.getPadding(pad);
                    return ninepatchDrawable;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }
    }

    /**
     * Draws a round rect filled with color onto a transparent ARGB bitmap, then draws the source
     * with SRC_IN, so source pixels survive only where the round rect was painted; the alpha of
     * color scales that mask.
     */
    public static Drawable roundCorners(Bitmap bitmap, int pixels, int color) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        // The full width and height are masked and copied.
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clearing to transparent keeps the area outside the rounded corners see-through after the
        // SRC_IN pass.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return new BitmapDrawable(output);
    }

    public static GradientDrawable gradient(int start, int end) {
        return new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { start, end });
    }

    public static class ShapeView extends View {
        public ShapeView(Context context) {
            super(context);
        }

        /**
         * Shared static slot that each createGradient call overwrites; the drawable returned is
         * that same instance.
         */
        public static GradientDrawable shape = null;

        public static GradientDrawable createGradient(int fillColor, int strokeColor, int pos, int alpha) {
            shape = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { fillColor, strokeColor });
            shape.setShape(GradientDrawable.RECTANGLE);
            // The radius works out to 60 times the square root of two, about 84.85.
            shape.setGradientRadius((float) (60 * Math.sqrt(2)));
            // Corners are set as top-left, top-right, bottom-right, bottom-left at 12 px: 1 rounds
            // the top, 2 the bottom, 3 the right side, 4 the left side, 5 the top-left and
            // bottom-right corners, 6 the other diagonal, and 7 all four; any other pos keeps
            // square corners.
            if (pos == 1)
                shape = applyCorners(shape, 12, 12, 0, 0);
            if (pos == 2)
                shape = applyCorners(shape, 0, 0, 12, 12);
            if (pos == 3)
                shape = applyCorners(shape, 0, 12, 12, 0);
            if (pos == 4)
                shape = applyCorners(shape, 12, 0, 0, 12);
            if (pos == 5)
                shape = applyCorners(shape, 12, 0, 12, 0);
            if (pos == 6)
                shape = applyCorners(shape, 0, 12, 0, 12);
            if (pos == 7)
                shape = applyCorners(shape, 12, 12, 12, 12);
            // An alpha of zero means the default alpha is kept, so a fully transparent result
            // cannot be requested this way.
            if (alpha != 0)
                shape.setAlpha(alpha);
            return shape;
        }

        public static GradientDrawable createGradient(int color, int pos, int alpha) {
            // Using the same color at both gradient stops gives a solid fill.
            shape = new GradientDrawable(Orientation.TL_BR, new int[] { color, color });
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setGradientRadius((float) (60 * Math.sqrt(2)));
            if (pos == 1)
                shape = applyCorners(shape, 12, 12, 0, 0);
            if (pos == 2)
                shape = applyCorners(shape, 0, 0, 12, 12);
            if (pos == 3)
                shape = applyCorners(shape, 0, 12, 12, 0);
            if (pos == 4)
                shape = applyCorners(shape, 12, 0, 0, 12);
            if (pos == 5)
                shape = applyCorners(shape, 12, 0, 12, 0);
            if (pos == 6)
                shape = applyCorners(shape, 0, 12, 0, 12);
            if (pos == 7)
                shape = applyCorners(shape, 12, 12, 12, 12);
            if (alpha != 0)
                shape.setAlpha(alpha);
            return shape;
        }

        static GradientDrawable applyCorners(GradientDrawable shape, float c1, float c2, float c3, float c4) {
            // Each corner takes an x and a y radius, so every argument appears twice, in the order
            // top-left, top-right, bottom-right, bottom-left.
            shape.setCornerRadii(new float[] { c1, c1, c2, c2, c3, c3, c4, c4 });
            return shape;
        }

    }

    public static ShapeView createView(Context context) {
        ShapeView v = new ShapeView(context);
        return v;

    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // Opaque drawables render into RGB_565, which uses half the memory of ARGB_8888; any other
        // opacity needs the alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap composeBackground(Bitmap topBg, Bitmap bottomBg, int w, int h, String text) {
        if (topBg == null)
            return null;
        Bitmap bmpOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvasOverlay = new Canvas(bmpOverlay);
        canvasOverlay.drawBitmap(topBg, 0, 0, null);
        Paint paint = new Paint();
        if (bottomBg != null) {
            int tileWidth = bottomBg.getWidth();
            int tileHeight = bottomBg.getHeight();
            paint.setAlpha(255);
            // Tile counts are w / tileWidth + 1: with w=100 and tiles 30 wide that is 4 columns
            // covering 0..120, with the last one clipped. The tiles are drawn after topBg and so
            // paint over it.
            for (int i = 0; i < w / tileWidth + 1; ++i)
                for (int j = 0; j < h / tileHeight + 1; ++j)
                    canvasOverlay.drawBitmap(bottomBg, i * tileWidth, j * tileHeight, paint);
        }
        if (text != null) {
            Typeface typeface = Typeface.create("宋体", Typeface.BOLD);
            TextPaint tp = new TextPaint();
            tp.setColor(Color.RED);
            tp.setTypeface(typeface);
            tp.setTextSize(22);
            tp.setTextSkewX(10);
            // The text starts at the left edge with its baseline at y=40.
            canvasOverlay.drawText(text, 0, 40, tp);
        }
        canvasOverlay.save();
        canvasOverlay.restore();
        return bmpOverlay;
    }

    public static Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

}

/** Parsed nine-patch chunk */
class NinePatchChunk {
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    public Rect padding = new Rect();

    private static void readInts(int[] list, ByteBuffer buffer) {
        for (int i = 0, e = list.length; i < e; ++i) {
            list[i] = buffer.getInt();
        }
    }

    /**
     * Nine-patch divs come in start and end pairs, so a valid count is even and nonzero.
     */
    private static void checkDivs(int numDivs) {
        // Rejects 0 divs or an odd number of divs.
        if ((numDivs == 0) || ((numDivs & 0x1) != 0)) {
            throw new RuntimeException("invalid nine-patch: " + numDivs);
        }
    }

    public static NinePatchChunk parse(byte[] data) {
        // Native byte order matches the in-memory chunk returned by getNinePatchChunk.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        // A first byte of zero returns null; the callers here only parse after isNinePatchChunk
        // has accepted the data.
        if (buffer.get() == FLAG_OFF)
            return null;
        NinePatchChunk chunk = new NinePatchChunk();
        // Each of the three counts is a single byte that sets an array length before the ints are
        // read.
        chunk.xDivs = new int[buffer.get()];
        chunk.yDivs = new int[buffer.get()];
        chunk.colors = new int[buffer.get()];
        checkDivs(chunk.xDivs.length);
        checkDivs(chunk.yDivs.length);
        // skip 8 bytes
        buffer.getInt();
        buffer.getInt();
        // Padding is stored as left, right, top, bottom, each a 4-byte int.
        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        // skip 4 bytes
        buffer.getInt();
        // The x divs, y divs and colors follow in that order, filling the arrays sized earlier.
        readInts(chunk.xDivs, buffer);
        readInts(chunk.yDivs, buffer);
        readInts(chunk.colors, buffer);
        return chunk;
    }
}
