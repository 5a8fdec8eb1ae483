/*
 * An abstract FrameLayout that separates how the screen frame is sized within the activity's
 * layout from where fragments are placed. Subclasses supply both.
 */
package cn.nordevik.sdk.container;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view the login window shows its screens in: the activity sets it as its content with
 * createLayoutParams() and replaces the fragment inside it by getFragmentContainerId().
 */
public abstract class FragmentContainer extends FrameLayout {

    /**
     * Takes only a context; subclasses set their own id and sizing.
     */
    public FragmentContainer(Context context) {
        super(context);
    }

    /**
     * Layout params for the activity's content layout (a RelativeLayout).
     */
    public abstract ViewGroup.LayoutParams createLayoutParams();

    /**
     * @return the id the fragments are placed in; never 0
     */
    public abstract int getFragmentContainerId();
}
