/*
 * Checks that a player whose real-name details make them a child cannot start a payment. The
 * charge check shows a limit dialog, and no cashier activity opens. Real-name entry, login,
 * entering a role and paying run in that order against the PlatformServer.
 */
package cn.nordevik.sdk;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.ui.floatview.Player;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinorPayTest {
    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(18080);
        // Set once for the whole class, so the login below goes through the real-name window.
        server.askRealName(1);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theChargeCheckStopsAPayOfAChildBeforeTheCashier() throws Exception {
        final Game game = Game.start();
        final String phone = "13800138005";
        LoginActivity realName = game.realNameWindow(server, phone);
        ((EditText) realName.findViewById(R.id.et_real_name)).setText("李小明");
        ((EditText) realName.findViewById(R.id.et_idNumber)).setText("110105202001011237"); // six years old
        realName.findViewById(R.id.btn_bind).performClick();
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);

        Player.enterGame(game, "s1", "r1", 0);
        final String uid = server.userId(phone);
        // Waits until the server holds the role before paying.
        Until.holds("the role on the server", () -> server.roles(uid).size() == 1);
        // Pays 6 for order cp-1 on the role just entered.
        Player.pay(game, "s1", "r1", "cp-1", 6);
        Until.holds("the limit dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("未成年限额", ((TextView) limit.findViewById(R.id.tv_title)).getText().toString());
        // No started activity means the cashier never opened.
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        // Tapping the action button closes the dialog.
        limit.findViewById(R.id.tv_action).performClick();
        assertFalse(limit.isShowing());
    }
}
