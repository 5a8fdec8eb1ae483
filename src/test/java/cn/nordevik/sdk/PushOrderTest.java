/*
 * Follows an order paid outside the game until it reaches the monitor. HYWelcomeActivity sets up
 * the collecting adapters once its agreement is accepted. LooperTimer is then installed on the
 * channel module and the player logs in. The server queues a push order for that user. Sixty
 * simulated seconds on the main looper must log the order id under TTCollect with paymentType
 * alipay. Twenty seconds more must bring a type "3" record for the user into the server's tf logs.
 */
package cn.nordevik.sdk;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.nordevik.common.abs.AbsChannelSdk;
import com.nordevik.common.abs.LooperTimer;
import com.nordevik.common.components.HYWelcomeActivity;
import com.nordevik.shell.module.ModuleManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubs.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushOrderTest {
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
    public void anOrderPaidOutsideTheGameReachesTheMonitor() throws Exception {
        // the launcher sets up the monitor's adapters (module_collect_name), then the system closes it
        ActivityController<HYWelcomeActivity> launcher = Robolectric.buildActivity(HYWelcomeActivity.class).setup();
        View ok = launcher.get().findViewById(R.id.btn_ok);
        // The agreement button is polled until it is shown, and only then clicked.
        Until.holds("the agreement", ok::isShown);
        ok.performClick();
        // The launcher moves on by starting the game shell; peek waits for that intent without
        // taking it.
        Until.holds("the game shell", () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        launcher.pause().stop().destroy();
        Game game = Game.start();
        // The timer is installed on the module that ModuleManager built for the application,
        // before login, so the checks are running once the user exists.
        LooperTimer.install((AbsChannelSdk) ModuleManager.getInstance().getModule(RuntimeEnvironment.getApplication()));
        game.logIn(server, "13800138003");
        String userId = server.userId("13800138003");
        // queuePushOrder returns the order id that the monitor's log line must contain.
        String orderId = server.queuePushOrder(userId, 12, 30, "月卡");

        // the next check a minute on hands the order id to the adapters, the pay follows 20 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Until.holds("the order id at the monitor", () -> ShadowLog.getLogsForTag("TTCollect").stream()
                .anyMatch(log -> log.msg.contains("transactionId:" + orderId + " paymentType:alipay")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Until.holds("the pay at the monitor", () -> server.tfLogs().stream()
                .anyMatch(log -> userId.equals(log.get("user_id")) && "3".equals(log.get("type"))));
    }
}
