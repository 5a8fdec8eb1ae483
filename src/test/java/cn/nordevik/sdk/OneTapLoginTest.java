/*
 * Logs in with one-tap phone login from the main login screen. It checks that the user id matches
 * the server's user for the number saved in the phone_login_auth preferences.
 */
package cn.nordevik.sdk;

import android.content.Context;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {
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
    public void logsInWithTheSimsNumber() throws Exception {
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, PhoneLoginFragment.class);
        // Going back from phone login leads to the login3 LoginFragment, where the one-tap button
        // sits.
        window.onBackPressed();
        await(window, cn.nordevik.sdk.login3.LoginFragment.class);
        // one-tap is on (VerifyListener): the phone button goes to phone/login/auth, which logs in at once
        tap(window, "hy_login_phone_phone_register");
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
        // the number the stand-in's one-tap module drew for this phone's SIM
        String number = RuntimeEnvironment.getApplication().getSharedPreferences("phone_login_auth", Context.MODE_PRIVATE)
                .getString("number", null);
        // The logged-in user must be the server's user for that number.
        assertEquals(server.userId(number), new JSONObject(game.last("onLoginSuc")).getString("userId"));
    }
}
