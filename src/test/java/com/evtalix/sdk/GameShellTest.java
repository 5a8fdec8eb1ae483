/*
 * Starts GameActivity from its manifest setup, then waits on the looper-driven clock until its web
 * view has loaded a page under the server's game path and the activity reports a successful SDK
 * init.
 */
package com.evtalix.sdk;

import com.dx.sdk.R;
import com.evtalix.sdk.view.X5WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test class starts its own server on port 18080 and stops it after the class, so two
        // classes running at once would contend for that port.
        server = PlatformServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void loadsTheGameUrlAndTheSdkInitReachesTheShell() throws Exception {
        final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        final X5WebView webView = game.findViewById(R.id.dx_webview);
        // get_h5url hands out the server's game page
        Until.holds("the game page", () -> webView.getUrl() != null && webView.getUrl().startsWith(server.url() + "game/"));
        Until.holds("initSuc", game::isInitSuccess);
    }
}
