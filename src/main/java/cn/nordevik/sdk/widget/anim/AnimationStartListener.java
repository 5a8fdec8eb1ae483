/*
 * Callback that GifImageView calls each time play() begins.
 */
package cn.nordevik.sdk.widget.anim;

/**
 * Told when an animated view starts playing.
 */
public interface AnimationStartListener {
    void onAnimationStart();
}
