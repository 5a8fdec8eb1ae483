/*
 * Logs in a player by phone, calls the SDK's logout and checks that the game receives onLogout.
 */
package cn.nordevik.sdk;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.game.base.lib.SdkInterfaceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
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
    public void logoutReachesOnLogout() throws Exception {
        Game game = Game.start();
        // Logs in with this phone number through the server first.
        game.logIn(server, "13800138003");
        SdkInterfaceImpl.getInstance().logout(game.activity, false);
        Until.holds("onLogout", () -> game.last("onLogout") != null);
        // The callback carries the false passed to logout, as the string "false".
        assertEquals("false", game.last("onLogout"));
    }
}
