/*
 * Each helper finds its view through Game.screen(window), the fragment shown at that moment. A
 * helper therefore has to follow await for the screen it uses, or it searches the previous
 * screen's views. Every tap sleeps 600 ms, so a test with many taps takes a few seconds of real
 * time.
 */
package cn.nordevik.sdk;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** The player's hands on the login window: views by their resource names, as the screens look them up. */
final class Screens {
    private Screens() {
    }

    /** Waits until the window shows a screen of that class. */
    static <F extends Fragment> F await(LoginActivity window, Class<F> screen) throws InterruptedException {
        // Both conditions are needed: a fragment can already be the current screen before its view
        // is created, and view() would then fail on a null view.
        Until.holds(screen.getSimpleName(), () -> screen.isInstance(Game.screen(window)) && Game.screen(window).getView() != null);
        return screen.cast(Game.screen(window));
    }

    static <V extends View> V view(LoginActivity window, String name) {
        // getIdentifier returns 0 for a name that does not exist, and the lookup then finds no
        // view, so a misspelt name shows up as a null view in the caller.
        int id = window.getResources().getIdentifier(name, "id", window.getPackageName());
        // The search covers only the current fragment's view, not dialogs or popups.
        return Game.screen(window).getView().findViewById(id);
    }

    static void type(LoginActivity window, String name, String text) {
        Screens.<TextView>view(window, name).setText(text);
    }

    static String text(LoginActivity window, String name) {
        return Screens.<TextView>view(window, name).getText().toString();
    }

    /** A tap, after a pause: ClickUtil.isFastClick drops taps under 500 ms apart. */
    static void tap(LoginActivity window, String name) throws InterruptedException {
        // 600 ms leaves a margin over the 500 ms limit, so two taps in a row are both counted.
        Thread.sleep(600);
        view(window, name).performClick();
    }

    /** Taps "get code" and waits until the screen has the reply (its countdown runs). */
    static void getCode(LoginActivity window) throws InterruptedException {
        tap(window, "btn_get_code");
        // The button is disabled once the countdown runs, which happens only after the server
        // replied, so lastCode can be read after this returns.
        Until.holds("the code reply", () -> !view(window, "btn_get_code").isEnabled());
    }

    /** The player answers the storage permission dialog that the screen asked for. */
    static void grantRequestedPermission(LoginActivity window) throws InterruptedException {
        Until.holds("a permission request", () -> shadowOf(window).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(window).getLastRequestedPermission();
        // Every permission asked for is answered as granted, in the same order as requested.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The result goes straight to the activity's callback, standing in for the system dialog.
        window.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
