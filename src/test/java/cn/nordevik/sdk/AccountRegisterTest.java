/*
 * Runs the account-registration screen end to end against a local PlatformServer on port 18080,
 * then checks the game's login callback. The test opens the login window, moves from the
 * phone-login fragment to the sign-in fragment, fills in the form, submits it and waits for
 * onLoginSuc.
 */
package cn.nordevik.sdk;

import android.widget.CheckBox;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.nordevik.sdk.account2.SignInFragment;
import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {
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
    public void registersTheAccountTypedAndLogsItIn() throws Exception {
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, PhoneLoginFragment.class);
        tap(window, "tv_account_register");
        await(window, SignInFragment.class);
        type(window, "et_sign_userId", "player01");
        type(window, "et_sign_userPwd", "abc123");
        // The agreement box is checked on the view directly instead of by a tap.
        Screens.<CheckBox>view(window, "cb_login_acceptAgreement").setChecked(true);
        tap(window, "btn_login");
        grantRequestedPermission(window);
        // Polls until the game has recorded an onLoginSuc payload.
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
        JSONObject login = new JSONObject(game.last("onLoginSuc"));
        // Joining userId and isVisitors with a space checks both in one assertion: the server's id
        // for player01, and isVisitors "0".
        assertEquals(server.userId("player01") + " 0", login.getString("userId") + " " + login.getString("isVisitors"));
    }
}
