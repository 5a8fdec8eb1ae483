/*
 * Holds one shared registry of string keys mapped to Fragment, Activity and Service classes,
 * reached through getInstance. For each kind, the first class registered under a key is kept and
 * empty keys are ignored. Activity and service lookups return null for empty or unknown keys.
 * navigate passes the key through each added PathTransformer in order, creates the registered
 * fragment with the given arguments, and puts it into a container of the host activity, showing a
 * toast when that cannot be done.
 */
package cn.nordevik.sdk.router;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Maps keys to fragment, activity and service classes.
 */
public class NavigationManager {

    private final HashMap<String, Class<? extends Fragment>> fragmentRoutes = new HashMap<>();

    private final HashMap<String, Class<? extends Activity>> activityRoutes = new HashMap<>();
    private final HashMap<String,Class<? extends Service>> serviceRoutes = new HashMap<>();

    /**
     * Created eagerly when the class loads, so getInstance always returns the same registry.
     */
    private static NavigationManager instance = new NavigationManager();

    /**
     * Applied in the order they were added, with each one receiving the previous one's output.
     */
    private final List<PathTransformer> transformers = new ArrayList<>();

    private PathTransformer transformer;

    public static NavigationManager getInstance() {
        return instance;
    }

    public void addTransformer(PathTransformer transformer) {
        // Duplicates are detected with equals, so adding the same transformer again does not make
        // it run twice.
        if (transformers.contains(transformer)) return;
        transformers.add(transformer);
    }

    /**
     * register a fragment
     *
     * @param key      route key of the fragment
     * @param fragment fragment class
     */
    public void registerFragment(String key, Class<? extends Fragment> fragment) {
        if (TextUtils.isEmpty(key)) return;
        // A later registration under an existing key is dropped, not replaced.
        if (fragmentRoutes.containsKey(key)) return;
        fragmentRoutes.put(key, fragment);
    }


    /**
     * register an activity
     */
    public void registerActivity(String key,Class<? extends Activity> activity){
        if (TextUtils.isEmpty(key)) return;
        if (activityRoutes.containsKey(key)) return;
        activityRoutes.put(key, activity);
    }

    public Class<? extends Activity> findActivity(String key){
        if (TextUtils.isEmpty(key)) return null;
        if (activityRoutes.containsKey(key)) return activityRoutes.get(key);
        return null;
    }


    public void registerService(String key,Class<? extends Service> service){
        if (TextUtils.isEmpty(key)) return;
        if (serviceRoutes.containsKey(key)) return;
        serviceRoutes.put(key, service);
    }

    public Class<? extends Service> findService(String key){
        if (TextUtils.isEmpty(key)) return null;
        if (serviceRoutes.containsKey(key)) return serviceRoutes.get(key);
        return null;
    }

    /**
     * Replaces the content of the given container with the fragment registered under the key.
     */
    public void navigate(FragmentActivity activity, int resId, String key, Bundle parameter) {
        if (activity == null) return;
        // With transformers A then B, key "x" becomes B(A("x")) before the lookup.
        for ( PathTransformer transformer: transformers) {
            key = transformer.transform(key);
        }
        Class<? extends Fragment> clz = fragmentRoutes.get(key);
        if (clz == null) {
            Toast.makeText(activity, String.format(Locale.CHINA, "class by key:%s found from router", key), Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A resId of 0 cannot name a container, so it falls through to the failure toast.
            if (transaction != null && resId != 0) {
                Fragment fragment = createFragment(clz, parameter);
                if (fragment != null) {
                    // commitAllowingStateLoss commits even after the activity has saved its state,
                    // at the cost that the replacement may be lost if that state is restored.
                    transaction.replace(resId, fragment).commitAllowingStateLoss();
                    return;
                }
            }
        }
        Toast.makeText(activity, String.format(Locale.CHINA, "start %s faild", key), Toast.LENGTH_SHORT).show();
    }

    /**
     * create fragment instance
     *
     * @param fragment  fragment类型
     * @param parameter 传递参数
     */
    private Fragment createFragment(Class<? extends Fragment> fragment, Bundle parameter) {
        // Returns null when the class has no accessible no-argument constructor or cannot be
        // instantiated, and navigate then shows its failure toast. A null bundle becomes an empty
        // one, so the fragment always has arguments.
        Fragment ret = null;
        try {
            ret = fragment.newInstance();
            ret.setArguments(parameter == null ? new Bundle() : parameter);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public interface PathTransformer {
        String transform(String oldPath);
    }

}
