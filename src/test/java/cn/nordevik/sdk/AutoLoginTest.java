/*
 * Checks that when accounts are already saved on the device, login skips the form and signs in
 * with the account saved most recently. Both accounts exist on the local PlatformServer and in
 * AccountManager before the game starts, and the auto-login fragment must show the second name.
 */
package cn.nordevik.sdk;

import android.Manifest;
import android.app.Application;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.nordevik.sdk.account.AccountManager;
import cn.nordevik.sdk.login.auto.AutoLoginFragment;
import cn.nordevik.sdk.model.Account;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Accounts that earlier logins on this phone saved, oldest first. */
    static void savedAccounts(String... namesAndPasswords) {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted to the test application before AccountManager.save runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reads the varargs as name, password pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at the last i + 1.
        for (int i = 0; i < namesAndPasswords.length; i += 2) {
            AccountManager.getInstance().save(new Account(namesAndPasswords[i], namesAndPasswords[i + 1]), app);
        }
    }

    @Test
    public void logsInWithTheLastSavedAccount() throws Exception {
        server.addAccount("player03", "abc123");
        // Only player04's server id is kept, because that account is expected to log in.
        String userId = server.addAccount("player04", "abc456");
        savedAccounts("player03", "abc123", "player04", "abc456");
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, AutoLoginFragment.class);
        // player04 was saved after player03, so the auto-login screen shows player04.
        assertEquals("player04", text(window, "tv_loading_id"));
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
        assertEquals(userId, new JSONObject(game.last("onLoginSuc")).getString("userId"));
    }
}
