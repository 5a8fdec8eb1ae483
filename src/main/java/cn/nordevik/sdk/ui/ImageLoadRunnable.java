/*
 * Runs on the IO pool to show a channel logo from the on-disk cache. It hashes the URL with
 * Md5Util, looks for <cacheDir>/imgcache/<hash>.png, decodes the file, and hands the bitmap to
 * SetBitmapRunnable on the main executor. It never downloads anything, so a missing or undecodable
 * file leaves the ImageView unchanged.
 */
package cn.nordevik.sdk.ui;

import cn.nordevik.sdk.util.Md5Util;

import com.nordevik.common.utils.misc.TaskExecutor;

import java.io.File;

/**
 * 异步加载图片。
 */
class ImageLoadRunnable implements java.lang.Runnable {
    final BaseFragment fragment;
    final String url;
    final android.widget.ImageView imageView;


    protected interface ImageLoadCallback {
        void onLoadStart();
        void onLoadFailed();
    }

    ImageLoadRunnable(BaseFragment fragment, String url, android.widget.ImageView imageView) {
        this.fragment = fragment;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // 从缓存中获取这个图片
        String filename = Md5Util.md5(url);
        // getActivity() may be null if the fragment was detached before this runs on the IO thread.
        android.content.Context context = this.fragment.getActivity();
        if (context == null) {
            return;
        }
        File file = new File(context.getCacheDir(), "imgcache");
        // The cache key is the MD5 text of the whole URL, so the same URL always maps to the same
        // file, while any change to the URL, even in its query, misses the cache.
        File imgfile = new File(file, filename + ".png");
        if (imgfile.exists()) {
            // decodeFile returns null for unreadable data; in that case nothing is posted to the
            // main thread.
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(imgfile.getAbsolutePath());
            if (bitmap != null) {
                // 回到主线程设置图片
                TaskExecutor.getInstance().getMainExecutor().execute(new SetBitmapRunnable(this, bitmap));
            }
        }
    }
}
