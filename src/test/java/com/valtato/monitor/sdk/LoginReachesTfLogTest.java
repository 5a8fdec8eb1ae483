package com.valtato.monitor.sdk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.GameActivity;
import com.evtalix.sdk.Until;
import com.nordevik.common.components.HYWelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginReachesTfLogTest {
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
    public void aPhoneLoginReachesTtCollectAndItsTfLogTheServer() throws Exception {
        // the launcher starts the modules of module_collect_name once the agreement is accepted
        ActivityController<HYWelcomeActivity> started = Robolectric.buildActivity(HYWelcomeActivity.class).setup();
        final HYWelcomeActivity launcher = started.get();
        Until.holds("the agreement", () -> launcher.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        launcher.findViewById(R.id.btn_ok).performClick();
        Until.holds("the game shell", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(GameActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        started.pause().stop().destroy(); // what the system does to a finished activity

        Game game = Game.start();
        final LoginActivity window = game.login();
        Until.holds("the SMS login", () -> Game.screen(window) instanceof PhoneLoginFragment);
        String phone = "13912345678";
        ((EditText) window.findViewById(R.id.et_phone)).setText(phone);
        final View getCode = window.findViewById(R.id.btn_get_code);
        getCode.performClick();
        // the countdown starts once the SDK has the code's sign
        Until.holds("the SMS code", () -> !getCode.isEnabled());
        ((EditText) window.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((CheckBox) window.findViewById(R.id.cb_login_acceptAgreement)).setChecked(true);
        Thread.sleep(500); // a player's taps, not a double tap (ClickUtil.isFastClick)
        window.findViewById(R.id.btn_login).performClick();
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);

        // a first login registers as well (tf_log type 2); each goes up on its own thread
        final String userId = server.userId(phone);
        Until.holds("the login's tf_log", () -> loginLog(userId) != null);
        assertEquals("toutiao", loginLog(userId).get("pf_name"));
        assertTrue(loginLog(userId).containsKey("ssid"));
    }

    private static Map<String, Object> loginLog(String userId) {
        for (Map<String, Object> log : server.tfLogs()) {
            if ("1".equals(log.get("type")) && userId.equals(log.get("user_id"))) {
                return log;
            }
        }
        return null;
    }
}
