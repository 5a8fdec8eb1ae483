/*
 * Quick-registers an account from a channel whose quick button leads to FastRegisterFragment. The
 * window opens on PhoneLoginFragment; back leads to the login3 LoginFragment, and its
 * fast-register link leads on. The quick account must log in as a visitor with the server's user
 * id. After the game logs out, the next login window must auto-log in the same account by name and
 * report the same id.
 */
package cn.nordevik.sdk;

import android.widget.CheckBox;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.game.base.lib.SdkInterfaceImpl;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.nordevik.sdk.account2.FastRegisterFragment;
import cn.nordevik.sdk.login.auto.AutoLoginFragment;
import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuickRegisterTest {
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
    public void quickRegisterThenLogInWithThatAccount() throws Exception {
        // a channel without the account-register page behind the quick button
        server.regUiCfg(0);
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, PhoneLoginFragment.class);
        // Back from the phone screen is the way to the account screen that holds the fast-register
        // link.
        window.onBackPressed();
        await(window, cn.nordevik.sdk.login3.LoginFragment.class);
        tap(window, "hy_login_account_fast_register");
        await(window, FastRegisterFragment.class);
        // The screen fills in the name and password itself; the test reads them to find the server
        // user and to check the later auto login.
        String name = text(window, "et_register_account_username"), password = text(window, "et_register_account_pwd");
        Screens.<CheckBox>view(window, "cb_login_acceptAgreement").setChecked(true);
        tap(window, "btn_register_account_register");
        // Registering asks for storage permission, and the flow waits for that answer before
        // logging in.
        grantRequestedPermission(window);
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
        String userId = server.userId(name);
        JSONObject login = new JSONObject(game.last("onLoginSuc"));
        // a quick (isauto 1) account plays as a visitor
        assertEquals(userId + " 1", login.getString("userId") + " " + login.getString("isVisitors"));

        // the game logs out and in again: the window logs in with the account just made
        game.events.clear();
        SdkInterfaceImpl.getInstance().logout(game.activity, true);
        Until.holds("onLogout", () -> game.last("onLogout") != null);
        window = game.login();
        await(window, AutoLoginFragment.class);
        // tv_loading_id shows the name being auto-logged in, which must be the quick account just
        // made.
        assertEquals(name, text(window, "tv_loading_id"));
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
        assertEquals(userId, new JSONObject(game.last("onLoginSuc")).getString("userId"));
    }
}
