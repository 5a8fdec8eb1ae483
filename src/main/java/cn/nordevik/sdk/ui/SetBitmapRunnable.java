/*
 * Main-thread step of the logo load: sets the decoded bitmap on ImageLoadRunnable's ImageView and
 * makes it visible, even if the layout started it hidden.
 */
package cn.nordevik.sdk.ui;

/**
 * 设置Bitmap到ImageView上面。
 */
class SetBitmapRunnable implements java.lang.Runnable {
    final ImageLoadRunnable loader;
    final android.graphics.Bitmap bitmap;

    SetBitmapRunnable(ImageLoadRunnable loader, android.graphics.Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.loader.imageView.setImageBitmap(this.bitmap);
        this.loader.imageView.setVisibility(android.view.View.VISIBLE);
    }
}
