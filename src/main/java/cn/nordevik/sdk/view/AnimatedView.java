/*
 * Groups the callback type that reports the end of one play of a self-animating view.
 */
package cn.nordevik.sdk.view;

/**
 * A view that plays an animation of its own, such as GifImageView.
 */
public interface AnimatedView {

    /**
     * Told when the animation has played to its end.
     */
    interface AnimationStopListener {
        void onAnimationStop();
    }
}
