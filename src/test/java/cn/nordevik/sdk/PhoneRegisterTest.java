/*
 * Registers a phone that has no account yet through the login3 LoginFragment, then SignInFragment,
 * then PhoneRegisterFragment, using the code the server recorded for that phone. It then checks
 * that the server now holds a user for the phone and that onLoginSuc carries that user's id.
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
import cn.nordevik.sdk.register.PhoneRegisterFragment;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {
    private static final String PHONE = "13900139000";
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
    public void registersThePhoneWithTheCodeSent() throws Exception {
        Game game = Game.start();
        // a phone without one-tap login (no SIM): VerifyListener never switched it on
        HYService.phoneLogin = false;
        LoginActivity window = game.login();
        await(window, cn.nordevik.sdk.login3.LoginFragment.class);
        tap(window, "hy_login_account_fast_register");
        await(window, SignInFragment.class);
        tap(window, "tv_sign_by_phone");
        await(window, PhoneRegisterFragment.class);
        type(window, "et_phone", PHONE);
        getCode(window);
        // lastCode reads what the server stored when getCode asked for a code, so getCode must
        // come first.
        type(window, "et_code", server.lastCode(PHONE));
        Screens.<CheckBox>view(window, "cb_login_acceptAgreement").setChecked(true);
        // This proves no user exists yet, so the id compared at the end must have come from this
        // registration.
        assertNull(server.userId(PHONE));
        tap(window, "btn_login");
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
        // The server's id is read only after onLoginSuc, once the registration has stored the
        // user.
        assertEquals(server.userId(PHONE), new JSONObject(game.last("onLoginSuc")).getString("userId"));
    }
}
