/*
 * Looks up the app's resources by name at run time: a singleton resolves names to resource ids of
 * a given type, reads styleable arrays and indexes from the app's R class by reflection, and loads
 * drawables through the API suited to the platform level. All lookups go through a static
 * application Context that init must set first; until then the id lookups throw, while the
 * styleable methods return null or 0. Failed lookups give 0 for ids and null for drawables or
 * arrays.
 */
package com.nordevik.common.utils.misc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import java.lang.reflect.Field;

/**
 * 资源动态获取工具类
 */

public class ResourceHelper {

    private static volatile ResourceHelper instance;
    /**
     * Static and shared by every caller; init stores the application context rather than the one
     * passed in, so the value lives as long as the app.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private ResourceHelper() {

    }

    /**
     * Double-checked locking; the volatile field lets the unsynchronised first check see a fully
     * built instance.
     */
    public static ResourceHelper getInstance() {
        if (null == instance) {
            synchronized (ResourceHelper.class) {
                if (null == instance) {
                    instance = new ResourceHelper();
                }
            }
        }
        return instance;
    }

    public int getIdId(String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package; each id getter below follows the same rule for its own type.
        return appContext.getResources().getIdentifier(name, "id", appContext.getPackageName());
    }

    public int getStringId(String name) {
        return appContext.getResources().getIdentifier(name, "string", appContext.getPackageName());
    }

    public int getLayoutId(String name) {
        return appContext.getResources().getIdentifier(name, "layout", appContext.getPackageName());
    }

    public int getDrawableId(String name) {
        return appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName());
    }

    public int getColorId(String name) {
        return appContext.getResources().getIdentifier(name, "color", appContext.getPackageName());
    }

    public int getAttrId(String name) {
        return appContext.getResources().getIdentifier(name, "attr", appContext.getPackageName());
    }

    public int getStyleId(String name) {
        return appContext.getResources().getIdentifier(name, "style", appContext.getPackageName());
    }

    public int getAnimId(String name) {
        return appContext.getResources().getIdentifier(name, "anim", appContext.getPackageName());
    }

    public int getArrayId(String name) {
        return appContext.getResources().getIdentifier(name, "array", appContext.getPackageName());
    }

    public int getDimenId(String name) {
        return appContext.getResources().getIdentifier(name, "dimen", appContext.getPackageName());
    }

    public int getRawId(String name) {
        return appContext.getResources().getIdentifier(name, "raw", appContext.getPackageName());
    }

    public final int[] getStyleableArray(String name) {
        try {
            if (appContext == null) {
                return null;
            }
            // Found only when the generated R class lives under the package name reported by the
            // context; a missing class or field, or a field of another type, is caught and logged,
            // giving null.
            Class<?> cls = Class.forName(appContext.getPackageName() + ".R$styleable");
            Field field = cls.getDeclaredField(name);
            int[] attrIds = (int[]) field.get(null);
            return attrIds;
        } catch (Throwable e) {
            FLogger.logThrowable("utils", e);
        }
        return null;
    }

    public final int getStyleableInt(String name) {
        try {
            if (appContext == null) {
                return 0;
            }
            Class<?> cls = Class.forName(appContext.getPackageName() + ".R$styleable");
            Field field = cls.getDeclaredField(name);
            // The field is unboxed from Integer, so naming an array field fails the cast and
            // yields 0.
            int attrId = (Integer) field.get(null);
            return attrId;
        } catch (Throwable e) {
            FLogger.logThrowable("utils", e);
        }
        return 0;
    }

    public Drawable getDrawableByName(String resName) {
        // A name with no drawable returns null before any loading is tried.
        if (0 == getInstance().getDrawableId(resName)) {
            return null;
        }

        Drawable drawable = null;
        try {
            // Lollipop and later use Context.getDrawable, Jelly Bean to KitKat use
            // Resources.getDrawable, and older levels first resolve references to a final resource
            // id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = appContext.getDrawable(getInstance().getDrawableId(resName));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                drawable = appContext.getResources().getDrawable(getInstance().getDrawableId(resName));
            } else {
                int resId;
                // The shared typedValue is filled and read under the class lock so two callers
                // cannot overwrite each other's result between getValue and reading resourceId.
                synchronized (ResourceHelper.class) {
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                    }
                    // Passing true follows references, so an id that aliases another drawable
                    // resolves to the target's id.
                    appContext.getResources().getValue(getInstance().getDrawableId(resName), typedValue, true);
                    resId = typedValue.resourceId;
                }
                drawable = appContext.getResources().getDrawable(resId);
            }
        } catch (Exception e) {
            // Any loading error is printed and null is returned.
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Created lazily and reused by both drawable methods on older platforms; it is only touched
     * while holding the class lock.
     */
    TypedValue typedValue = null;

    /**
     * Same platform branches as getDrawableByName but for an id already known; an id with no
     * drawable ends in a caught exception and null.
     */
    public Drawable getDrawable2(int resId) {
        Drawable drawable = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = appContext.getDrawable(resId);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                drawable = appContext.getResources().getDrawable(resId);
            } else {
                synchronized (ResourceHelper.class) {
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                    }
                    appContext.getResources().getValue(resId, typedValue, true);
                    resId = typedValue.resourceId;
                }
                drawable = appContext.getResources().getDrawable(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
