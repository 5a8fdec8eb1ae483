/*
 * Tracks the most recently created or resumed activity through lifecycle callbacks, which are
 * registered once per process. The reference is set on create and resume, and cleared on destroy
 * only when the destroyed activity is the one held. Readers use getCurrentActivity or getActivity.
 * currentAccount only passes on the session kept by HYService.
 */
package cn.nordevik.sdk.core.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.model.Session;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the activity in front, for code that has no activity of its own (notices,
 * update dialog, float view, logout). Only a weak reference is held, so a finished activity is
 * never kept alive.
 */
public class AccountManager {
    /**
     * Null until an activity is recorded, and again after the held activity is destroyed.
     */
    private static WeakReference<Activity> current;
    /**
     * The flag is read and written only inside synchronized onApplicationCreate.
     */
    private static boolean registered;

    private AccountManager() {
    }

    /**
     * Registers the lifecycle callbacks once per process; later calls do nothing.
     */
    public static synchronized void onApplicationCreate(Application application) {
        // A null application does not set the flag, so a later call that has a real application
        // still registers.
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both create and resume set the reference. For example, if A is resumed and B is
                // then created, B is held; when the user returns to A, A's resume makes it current
                // again.
                setCurrent(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrent(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The comparison ensures that destroying an activity in the background never
                // clears the one in front.
                if (getCurrentActivity() == activity) {
                    current = null;
                }
            }
        });
    }

    /**
     * For activities reported by the game itself; also registers the callbacks if the
     * application hook never ran.
     */
    public static void onActivityCreated(Application application, Activity activity) {
        // Registration runs first, and it does nothing when it has already happened.
        onApplicationCreate(application);
        setCurrent(activity);
    }

    private static synchronized void setCurrent(Activity activity) {
        // A null activity clears the reference instead of wrapping null.
        current = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * The activity in front, or null when none is known or it has been destroyed.
     */
    public static synchronized Activity getCurrentActivity() {
        // This is also null when the referent has been garbage-collected.
        return current == null ? null : current.get();
    }

    /**
     * Same result as getCurrentActivity.
     */
    public static Activity getActivity() {
        return getCurrentActivity();
    }

    /**
     * The logged-in user's session, or null when nobody is logged in.
     */
    public static Session currentAccount() {
        // Reads the static field directly, so a logout seen there is seen here at once.
        return HYService.userSession;
    }
}
