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
        logIn(game, "13800138003");
        SdkInterfaceImpl.getInstance().logout(game.activity, false);
        Until.holds("onLogout", () -> game.last("onLogout") != null);
        assertEquals("false", game.last("onLogout"));
    }

    /** Logs a player in by SMS on the login window's first screen. */
    private static void logIn(final Game game, final String phone) throws InterruptedException {
        final LoginActivity window = game.login();
        ((EditText) window.findViewById(R.id.et_phone)).setText(phone);
        window.findViewById(R.id.btn_get_code).performClick();
        Until.holds("the SMS code", () -> !window.findViewById(R.id.btn_get_code).isEnabled());
        ((EditText) window.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((CheckBox) window.findViewById(R.id.cb_login_acceptAgreement)).setChecked(true);
        Thread.sleep(500); // the screen takes no second tap within half a second
        window.findViewById(R.id.btn_login).performClick();
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
    }
}
