/*
 * A modal loading dialog. The constructor inflates the configured loading layout, keeps its
 * message view and the frame animation from the image, and uses a transparent, dimmed window.
 * Callers set the message, show the dialog, then start the animation; stopAnimation runs on
 * dismiss.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordevik.sdk.ui.ResourceNames;
import cn.nordevik.sdk.util.ResourceUtil2;

class LoadingDialog extends Dialog {
    private TextView messageView;
    private AnimationDrawable loadingAnimation;

    public LoadingDialog(Context context) {
        super(context);
        // Colour 0 is fully transparent, so only the layout's own background shows, while the
        // screen behind is dimmed.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.8f);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(ResourceUtil2.getResourceId(context, "layout", ResourceNames.getInstance().getLayoutNames().getLoadingLayout()), null);
        messageView = (TextView) rootView.findViewById(ResourceUtil2.getResourceId(context, "id", "tv_loading_message"));
        ImageView loadingImage = (ImageView) rootView.findViewById(ResourceUtil2.getResourceId(context, "id", "img_loading"));
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        setContentView(rootView);
    }

    void setMessage(String message) {
        messageView.setText(message);
    }

    void startAnimation() {
        // The isRunning checks make repeated start or stop calls do nothing.
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    void stopAnimation() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }
}
