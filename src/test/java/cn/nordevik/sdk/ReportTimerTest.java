/*
 * Checks that the login window still reports after the SDK's service has gone. Game.start lets the
 * SDK start HYService, which is created here as the system would. onDestroy must stop it, and the
 * service is then destroyed. After the stored login count is raised, a new login window must still
 * put an entry into the server's reg_step_log.
 */
package cn.nordevik.sdk;

import android.content.Context;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.game.base.lib.SdkInterfaceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
    public void afterTheSdkStopsItsServiceTheNextLoginWindowReportsAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Game game = Game.start();
        // the system runs the service that the SDK started at init
        ServiceController<HYService> service = Robolectric.buildService(HYService.class).create();
        game.login();
        // the game closes: the SDK stops its service, and the system destroys it
        SdkInterfaceImpl.getInstance().onDestroy(game.activity);
        // getNextStoppedService takes the stop request that onDestroy sent and checks that it
        // names HYService.
        assertEquals(HYService.class.getName(), shadowOf(game.activity).getNextStoppedService().getComponent().getClassName());
        service.destroy();

        // The count is raised between the two windows, so the second window has a new count to
        // report.
        LoginActivity.incrementLoginCount(app, 7);
        game.login();
        // Any entry at all counts, since the server starts with no reg_step_log entries in this
        // class.
        Until.holds("the count at reg_step_log", () -> !server.logs("reg_step_log").isEmpty());
    }
}
