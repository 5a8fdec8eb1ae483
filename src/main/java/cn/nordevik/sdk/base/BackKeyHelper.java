/*
 * Finds the fragment that should handle the back key for an activity or for a fragment's children,
 * and falls back to popping the back stack. Both public entry points pass their FragmentManager to
 * one shared routine, so activity and nested levels follow the same rules.
 */
package cn.nordevik.sdk.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Passes the back key to the visible fragments that listen for it, topmost first.
 */
public class BackKeyHelper {

    /**
     * @return true when a fragment of the activity consumed the back key or its back stack was popped
     */
    public static boolean handleBack(FragmentActivity activity) {
        // Works only on the activity's top-level fragments. A fragment that has children of its
        // own can pass the key further down through handleBackPressed.
        return handleBack(activity.getSupportFragmentManager());
    }

    /**
     * @return true when a child fragment consumed the back key or the child back stack was popped
     */
    public static boolean handleBackPressed(Fragment fragment) {
        return handleBack(fragment.getChildFragmentManager());
    }

    private static boolean handleBack(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // The loop runs from the end of the list, so the fragment added last is asked first. The
        // first listener that returns true ends the search.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            // Because of short-circuit evaluation, onBackPressed is called only on fragments that
            // are non-null, visible and BackPressListener instances.
            if (child != null && child.isVisible() && child instanceof BackPressListener
                    && ((BackPressListener) child).onBackPressed()) {
                return true;
            }
        }
        // This runs only when no fragment consumed the key. It pops one entry from this manager's
        // own stack, and the call returns false only when that stack is empty.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
