/*
 * Logs in by SMS code on PhoneLoginFragment. A wrong code must bring the code-error toast and no
 * onLoginSuc. The right code typed into the same screen must then log in as the server's user for
 * the phone.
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
import org.robolectric.shadows.ShadowToast;

import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    private static final String PHONE = "13800138000";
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
    public void logsInWithTheCodeSentAndRefusesAWrongOne() throws Exception {
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, PhoneLoginFragment.class);
        type(window, "et_phone", PHONE);
        getCode(window);
        // This is read right after getCode, which waits for the reply, so the server has already
        // stored the code.
        String code = server.lastCode(PHONE);
        Screens.<CheckBox>view(window, "cb_login_acceptAgreement").setChecked(true);

        // The wrong code is picked so that it can never equal the real one: 111111 if the real
        // code is 000000, otherwise 000000.
        type(window, "et_code", code.equals("000000") ? "111111" : "000000");
        tap(window, "btn_login");
        Until.holds("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must not be followed by a login event.
        assertNull(game.last("onLoginSuc"));

        // The same screen is retried. tap waits again, so this second login tap is not dropped as
        // a fast click.
        type(window, "et_code", code);
        tap(window, "btn_login");
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
        assertEquals(server.userId(PHONE), new JSONObject(game.last("onLoginSuc")).getString("userId"));
    }
}
