/*
 * Runs the program end to end for a person to watch, with no assertions. It brings up the
 * launcher, waits for the agreement text, accepts it, builds GameActivity from the intent the
 * launcher started, and waits for both the page URL and the SDK init. After each screen, show
 * walks the visible view tree, printing text and web page URLs, then renders the decor view into
 * an ARGB bitmap and writes it out as a PNG. Native graphics mode makes the drawing produce real
 * pixels.
 */
package com.evtalix.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dx.sdk.R;
import com.evtalix.sdk.view.X5WebView;
import com.nordevik.common.components.HYWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server and runs the program under Robolectric from its manifest,
 * the Application first, then the launcher; accepts the agreement and follows it into the game shell. Prints what
 * each screen shows and saves a screenshot of each in target/screens. Not a test: surefire's defaults leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is stopped in finally, so a timeout in either wait still frees the port.
        PlatformServer server = PlatformServer.start(18080);
        try {
            final HYWelcomeActivity launcher = Robolectric.buildActivity(HYWelcomeActivity.class).setup().get();
            final TextView desc = launcher.findViewById(R.id.tv_desc);
            Until.holds("the agreement", () -> desc.getText().length() > 0);
            show("1-launcher", launcher);

            launcher.findViewById(R.id.btn_ok).performClick();
            Until.holds("the game shell", () -> shadowOf(launcher).peekNextStartedActivity() != null);
            // Built from the launcher's own intent, so the shell gets whatever extras the launcher
            // put on it.
            final GameActivity game = Robolectric.buildActivity(GameActivity.class,
                    shadowOf(launcher).getNextStartedActivity()).setup().get();
            final X5WebView webView = game.findViewById(R.id.dx_webview);
            Until.holds("the game page and the SDK's init", () -> game.isInitSuccess() && webView.getUrl() != null);
            show("2-game", game);
        } finally {
            server.stop();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getName());
        print(root, "   ");
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on the first run; when the folder already exists it
        // returns false, and that result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument; 100 is passed because the method
            // requires a value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A web view prints only its URL, and its children are not visited.
        if (view instanceof X5WebView) {
            System.out.println(indent + "web page: " + ((X5WebView) view).getUrl());
            return;
        }
        // Empty text views are left out. Buttons and edit fields are printed too, since they
        // extend TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the printed list is flat.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
