/*
 * Shared steps for the float-view and user-centre tests: finding views by type, signing in through
 * Game, reporting a role entering the game, paying, fetching a page, finding a window by type, and
 * building touch events. The touch helpers rely on the window's LayoutParams x and y as its screen
 * position. touch turns a view point into a screen point, and touchScreen turns a screen point
 * back into the view point that the event carries.
 */
package cn.nordevik.sdk.ui.floatview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtalix.sdk.Game;
import com.game.base.lib.H5PayParams;
import com.game.base.lib.H5UserExtraData;
import com.game.base.lib.SdkInterfaceImpl;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubs.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/** The player's and the game's steps that these tests share: starting, signing in, entering the game, touching a window. */
public final class Player {
    /**
     * The phone that login signs in with, and the one tests compare with the phone in the user
     * info the SDK returns.
     */
    public static final String PHONE = "13800138000";

    /** The first view of that type in a view's tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first in child order with the root checked first, so a matching root is returned
        // before any of its children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in through the login window as a player does (one-tap offered: phone + SMS code); the user id. */
    public static String login(Game game, PlatformServer server) throws InterruptedException {
        return game.logIn(server, PHONE);
    }

    /** The game reports its role entering the game (role data type 3). */
    public static void enterGame(Game game, String serverId, String roleId, int vip) {
        H5UserExtraData role = new H5UserExtraData();
        // Server and role names are built from the ids; for example, server "1" and role "r1" give
        // "S1" and "Heror1", at level 10.
        role.setDataType(3);
        role.setServerId(serverId);
        role.setServerName("S" + serverId);
        role.setRoleId(roleId);
        role.setRoleName("Hero" + roleId);
        role.setRoleLevel(10);
        role.setVip(vip);
        SdkInterfaceImpl.getInstance().submitData(game.activity, role);
    }

    /** The game's pay call: yuan for the game's order cpOrderId, by a role that enterGame reported. */
    public static void pay(Game game, String serverId, String roleId, String cpOrderId, int yuan) {
        H5PayParams pay = new H5PayParams();
        pay.setServerId(serverId);
        pay.setServerName("S" + serverId);
        pay.setRoleId(roleId);
        pay.setRoleName("Hero" + roleId);
        // The total is set in yuan, as passed in.
        pay.setTotalPrice(yuan);
        pay.setOrderId(cpOrderId);
        SdkInterfaceImpl.getInstance().recharge(game.activity, pay);
    }

    /** The page that a web view loads from that URL, as text. */
    public static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter matches only at the input's start, so next() returns the whole
            // stream as one token; an empty page makes next() throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The window of that type that the activity's window manager holds, or null. */
    public static <T extends View> T window(Activity activity, Class<T> type) {
        // Returns the first match in the manager's order, so when several windows share the type,
        // that order decides which one comes back.
        ShadowWindowManagerImpl manager = Shadow.extract(activity.getWindowManager());
        for (View view : manager.getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** A touch on a view of a window at a point of the view (the view at the window's top left). */
    public static void touch(View view, int action, float x, float y) {
        // The root's layout params are cast to WindowManager.LayoutParams, which holds for views
        // in windows added through a window manager; for any other root the cast throws.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) view.getRootView().getLayoutParams();
        touchScreen(view, action, window.x + x, window.y + y);
    }

    /** A touch on a view of a window at a point of the screen: the event also carries the point in the view. */
    public static void touchScreen(View view, int action, float rawX, float rawY) {
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) view.getRootView().getLayoutParams();
        // Down time and event time are both 0, and the event starts at the screen point.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        // The view point is the screen point minus the window's position; for example, a window at
        // x=100 touched at screen x 120 gets 20.
        event.setLocation(rawX - window.x, rawY - window.y);
        view.dispatchTouchEvent(event);
    }

    /**
     * Null counts as not shown, so window() results can be passed in directly.
     */
    public static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    static int id(Activity activity, String name) {
        // getIdentifier gives 0 when the package has no id of that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

}
