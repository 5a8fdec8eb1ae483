/*
 * Checks that starting the game turns on HYService.phoneLogin, and that the login window then
 * reaches the phone-login screen.
 */
package cn.nordevik.sdk;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import stubs.PlatformServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OneTapLoginAvailableTest {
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
    public void initTurnsOnPhoneLoginThroughTheOneTapModule() throws Exception {
        // The flag must be false before the start for the later check to mean anything.
        assertFalse(HYService.phoneLogin);
        // init's reply offers one-tap login (phone_auth 1); the module (.JGCollect) answers 2000 to VerifyListener
        Game game = Game.start();
        assertTrue(HYService.phoneLogin);
        final LoginActivity window = game.login();
        // The screen is polled because the fragment may appear after login() returns.
        Until.holds("the phone login", () -> Game.screen(window) instanceof PhoneLoginFragment);
    }
}
