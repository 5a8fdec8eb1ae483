/*
 * Logs in with an account while the server requires a phone binding, and checks that login
 * completes only after the binding. The flow runs from phone login to the account login form, then
 * the bind-phone fragment, then a code fetched from the server, and finally onLoginSuc.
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

import cn.nordevik.sdk.bind.phone.BindPhoneFragment;
import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private static final String PHONE = "13700137000";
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
    public void bindsAPhoneWhenTheServerAsksThenLogsIn() throws Exception {
        String userId = server.addAccount("player02", "abc123");
        // Makes the server's login answer ask for a phone binding.
        server.askBindPhone(true);
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, PhoneLoginFragment.class);
        tap(window, "tv_account_login");
        // The fully qualified name selects the LoginFragment in the fragment package.
        await(window, cn.nordevik.sdk.fragment.LoginFragment.class);
        type(window, "et_userId", "player02");
        type(window, "et_userPwd", "abc123");
        Screens.<CheckBox>view(window, "cb_login_acceptAgreement").setChecked(true);
        tap(window, "hy_btn_login");
        grantRequestedPermission(window);

        await(window, BindPhoneFragment.class);
        // No login callback has arrived yet; the bind screen holds it back.
        assertNull(game.last("onLoginSuc"));
        type(window, "et_phone", PHONE);
        getCode(window);
        // Uses the code the server recorded for PHONE after getCode.
        type(window, "et_code", server.lastCode(PHONE));
        tap(window, "btn_bind");
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
        assertEquals(userId, new JSONObject(game.last("onLoginSuc")).getString("userId"));
        // The bound phone now resolves to the same user on the server.
        assertEquals(userId, server.userId(PHONE));
    }
}
