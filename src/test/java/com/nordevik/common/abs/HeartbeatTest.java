package com.nordevik.common.abs;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.nordevik.shell.module.ModuleManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.nordevik.sdk.LoginActivity;
import stubs.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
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
    public void aBannedPlayerIsLoggedOutByTheNextHeartbeat() throws Exception {
        Game game = Game.start();
        LooperTimer.install((AbsChannelSdk) ModuleManager.getInstance().getModule(RuntimeEnvironment.getApplication()));
        logIn(game, "13800138002");
        server.ban(server.userId("13800138002"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Until.holds("onLogout", () -> "false".equals(game.last("onLogout")));
    }

    /** Logs in as a player does: phone number, the SMS code the phone receives, the agreement ticked. */
    private static void logIn(Game game, String phone) throws InterruptedException {
        LoginActivity window = game.login();
        Until.holds("the login screen", () -> Game.screen(window) != null);
        View screen = Game.screen(window).getView();
        ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = screen.findViewById(R.id.btn_get_code);
        getCode.performClick();
        Until.holds("the code's countdown", () -> !getCode.getText().toString().equals("获取验证码"));
        ((TextView) screen.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((CheckBox) screen.findViewById(R.id.cb_login_acceptAgreement)).setChecked(true);
        Thread.sleep(500); // taps less than 0.5 s apart count as one
        screen.findViewById(R.id.btn_login).performClick();
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
    }
}
