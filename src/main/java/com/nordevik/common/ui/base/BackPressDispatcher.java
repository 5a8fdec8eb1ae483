/*
 * Walks fragment managers from the last-added fragment back to the first, giving each visible
 * BackPressInterceptor the chance to take the back key. For an activity, only its own fragments
 * are asked. For a fragment, its children are asked first and then its child back stack is popped,
 * so nested stacks unwind before the host's.
 */
package com.nordevik.common.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Offers the back key to the visible fragments, topmost first, before the host handles it.
 */
class BackPressDispatcher {

    /**
     * @return true when a fragment of the activity consumed the back key
     */
    static boolean handleActivityBack(BaseActivity activity) {
        return dispatch(activity.getSupportFragmentManager());
    }

    /**
     * @return true when a child fragment consumed the back key or the child back stack was popped
     */
    static boolean handleFragmentBack(BaseFragment fragment) {
        FragmentManager childManager = fragment.getChildFragmentManager();
        if (dispatch(childManager)) {
            return true;
        }
        // popBackStack is asynchronous; returning true only means the back key was used.
        if (childManager.getBackStackEntryCount() > 0) {
            childManager.popBackStack();
            return true;
        }
        return false;
    }

    private static boolean dispatch(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return false;
        }
        // Walking in reverse asks the most recently added fragment first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            // Hidden or detached fragments are skipped, and the first fragment that returns true
            // stops the walk.
            if (child != null && child.isVisible() && child instanceof BackPressInterceptor
                    && ((BackPressInterceptor) child).handleBackPress()) {
                return true;
            }
        }
        return false;
    }
}
