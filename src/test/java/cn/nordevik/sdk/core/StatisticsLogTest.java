/*
 * Seeds two tap counters through LoginActivity and LogCounter, then starts the game against a
 * local platform server. Opening the login window must report the counters at once, one to
 * reg_step_log and one to menu_log, and then empty both counters. The server is started once for
 * the class on a fixed port and stopped after the tests.
 */
package cn.nordevik.sdk.core;

import android.content.Context;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.util.LogCounter;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsLogTest {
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
    public void countedTapsGoToPflAndAreClearedOnceAnswered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Game game = Game.start();
        // taps counted earlier: an agreement link on a login screen, the gift page of the user centre
        LoginActivity.incrementLoginCount(app, 7);
        LogCounter.recordAccountLog(app, 1);

        // opening the login window starts the report timer, which reports at once
        game.login();
        // Waits for both counters to empty before the server's logs are read.
        Until.holds("the counters cleared", () -> LogCounter.getLog2Summary(app).isEmpty() && LogCounter.getMenuLog(app).isEmpty());
        // The counter seeded as 7 comes back as "key:count", which here is 7 with a count of 1.
        assertEquals("7:1", server.logs("reg_step_log").get(0).get("statistics"));
        // The account log recorded for 1 comes back under its label as label:count, followed by a
        // bar.
        assertEquals("礼包:1|", server.logs("menu_log").get(0).get("statistics"));
    }
}
