/*
 * Exercises both buttons of the exit dialog the SDK shows. Cancel must close the dialog, log a
 * line, and leave onExit and the services alone. The action button must reach onExit, stop
 * HYService and then try to end the process. A temporary SecurityManager turns that attempt into
 * an exception so the JVM keeps running.
 */
package cn.nordevik.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.game.base.lib.SdkInterfaceImpl;
import com.nordevik.common.utils.misc.FLogger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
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
    public void theExitDialogsButtonsReachContinueAndOnExit() throws Exception {
        Game game = Game.start();
        FLogger.init(true); // "continue" only leaves a line in the SDK's log

        SdkInterfaceImpl.getInstance().exit(game.activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("暂不", ((TextView) dialog.findViewById(R.id.tv_dialog_cancel)).getText().toString());
        // Cancel is tapped on the first dialog; a second exit call below opens a fresh one.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("sdk").stream().anyMatch(log -> log.msg.equals("点击了取消退出")));
        assertNull(game.last("onExit"));
        // Null here means cancelling stopped no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        SdkInterfaceImpl.getInstance().exit(game.activity);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即退出", ((TextView) dialog.findViewById(R.id.tv_dialog_action)).getText().toString());
        // A final copy lets the lambda below reach the dialog.
        final Dialog exitDialog = dialog;
        // after onExit the SDK ends the process: here the JVM refuses
        SecurityManager keep = System.getSecurityManager();
        // checkExit throws, so System.exit inside the click surfaces as a SecurityException. The
        // empty checkPermission lets every other check pass, including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            assertThrows(SecurityException.class, () -> exitDialog.findViewById(R.id.tv_dialog_action).performClick());
        } finally {
            // Restored in finally so the replacement manager never outlives this click.
            System.setSecurityManager(keep);
        }
        // onExit is recorded with an empty payload.
        assertEquals("", game.last("onExit"));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        // The first service stopped after the exit is HYService.
        assertEquals(HYService.class.getName(), stopped.getComponent().getClassName());
    }
}
