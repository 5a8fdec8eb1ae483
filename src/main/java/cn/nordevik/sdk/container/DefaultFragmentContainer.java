/*
 * A concrete screen frame for the login window. It is built with two sizing flags and given a
 * resource id in its constructor, and it reports that same id as the place where fragments are
 * put.
 */
package cn.nordevik.sdk.container;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.nordevik.sdk.util.ResourceUtil2;

/**
 * A frame centred in the login window. Each size follows the shown screen's layout unless the
 * matching flag makes the frame fill the window in that direction.
 */
public class DefaultFragmentContainer extends FragmentContainer {
    private final boolean matchWidth;
    private final boolean matchHeight;

    public DefaultFragmentContainer(Activity activity, boolean matchWidth, boolean matchHeight) {
        super(activity);
        this.matchWidth = matchWidth;
        this.matchHeight = matchHeight;
        // A fixed id from the resources, so that fragments restored after re-creation find it.
        setId(ResourceUtil2.getId(activity, "hy_login_fragment_container"));
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                matchHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        // The frame is centred in the parent RelativeLayout in every size mode. With both flags
        // true it simply covers the window.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public int getFragmentContainerId() {
        // This is the view's own id, meaning the one assigned in the constructor unless setId is
        // called again later.
        return getId();
    }
}
