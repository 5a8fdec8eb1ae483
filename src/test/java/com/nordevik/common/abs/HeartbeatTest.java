/*
 * Bans a player after login and checks that the SDK's periodic work logs them out with onLogout
 * false. LooperTimer is installed before login so the SDK's timer runs on the looper clock. Five
 * minutes of looper time are then advanced in one step, so the scheduled tasks fall due, and Until
 * waits for the logout, which arrives through the timer's thread.
 */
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
        // Installed after start and before logIn, so any schedule made during login uses the
        // looper-driven timer.
        LooperTimer.install((AbsChannelSdk) ModuleManager.getInstance().getModule(RuntimeEnvironment.getApplication()));
        game.logIn(server, "13800138002");
        server.ban(server.userId("13800138002"));

        // Five minutes of looper time in one call; every fixed-rate run that falls due in that
        // span is handed to the timer thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Until.holds("onLogout", () -> "false".equals(game.last("onLogout")));
    }
}
