package cn.nordevik.sdk;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportTimerTest {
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
    public void theReportTimerStartsAgainAfterTheServiceStops() throws Exception {
        Game game = Game.start();
        // opening the login window starts the 3-minute report timer; its first round finds nothing to send
        LoginActivity window = game.login();
        Thread.sleep(300);
        window.findViewById(R.id.tv_user_agreement).performClick(); // a login step the reg_step_log counts
        // the system stops the SDK's service (the game exits or closes)
        Robolectric.buildService(HYService.class).create().destroy();
        assertTrue(server.logs("reg_step_log").isEmpty());
        // the next login window starts the timer again, and its first round sends the count
        game.login();
        Until.holds("reg_step_log", () -> !server.logs("reg_step_log").isEmpty());
        assertEquals("7:1", server.logs("reg_step_log").get(0).get("statistics"));
    }
}
