/*
 * Every lookup ends in Resources.getIdentifier with the context's package name, so names resolve
 * only against the host app's resources. The methods differ only in the fixed type they pass.
 */
package cn.nordevik.sdk.util;

import android.content.Context;

/**
 * Looks resources up by name in the app package. A name that does not exist gives 0.
 */
public class ResourceUtil2 {

    public static int getIdentifier(Context context, String type, String name) {
        // getIdentifier takes name, type, package; these helpers take type before name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Identical to getIdentifier, as is getId with a type argument.
     */
    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    /**
     * Example: getId(ctx, "close") looks up id/close and gives 0 when the app has no such id.
     */
    public static int getId(Context context, String name) {
        return getIdentifier(context, "id", name);
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, "id", name);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, "layout", name);
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, "layout", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, "drawable", name);
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, "anim", name);
    }

    /**
     * Gives the entry name for findViewByName(String), which resolves it itself.
     */
    public static String getResourceName(Context context, String name) {
        // Returns the name unchanged; the context is not used.
        return name;
    }
}
