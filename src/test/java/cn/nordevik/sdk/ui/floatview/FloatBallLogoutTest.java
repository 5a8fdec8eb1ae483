/*
 * Checks that the floating ball follows the login state. After a logout the ball hides, and
 * neither the game's showFloatView nor a new role entering shows it again.
 * SdkInterfaceImpl.onDestroy then removes its window from the activity's window manager. The ball
 * captured before logout is checked throughout, and the final check looks for any FloatView window
 * at all.
 */
package cn.nordevik.sdk.ui.floatview;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.game.base.lib.SdkInterfaceImpl;
import com.nordevik.sdk.proxy.HYGameSdk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.PlatformServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FloatBallLogoutTest {
    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsOnlyWhileLoggedInAndGoesWithTheSdk() throws Exception {
        Game game = Game.start();
        Player.login(game, server);
        Player.enterGame(game, "1", "r1", 0);
        Until.holds("the ball", () -> Player.shown(Player.window(game.activity, FloatView.class)));
        FloatView ball = Player.window(game.activity, FloatView.class);

        SdkInterfaceImpl.getInstance().logout(game.activity, false);
        // Waits for onLogout to be reported with any value.
        Until.holds("onLogout", () -> game.last("onLogout") != null);
        assertFalse(Player.shown(ball));
        // neither the game's request nor a role entering brings it back without a logged-in player
        HYGameSdk.getInstance().showFloatView(game.activity);
        Player.enterGame(game, "1", "r1", 0);
        // Runs pending main-thread work, so a show posted by either call would take effect before
        // the check.
        ShadowLooper.idleMainLooper();
        assertFalse(Player.shown(ball));

        // the game closing releases the SDK: the ball's window goes
        SdkInterfaceImpl.getInstance().onDestroy(game.activity);
        ShadowLooper.idleMainLooper();
        // Null means no FloatView window remains at all, not just a hidden one.
        assertNull(Player.window(game.activity, FloatView.class));
    }
}
