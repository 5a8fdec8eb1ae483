/*
 * Walks one logged-in player with one role through each check the SDK makes before a payment,
 * changing the PlatformServer's answers between pays. Each pay uses a new order id, from cp-1 to
 * cp-4. Each step waits through shown for a ConfirmDialog2 with a given title, taps a button and
 * checks where it leads. The steps lead in turn to the real-name page, the contact dialog, a
 * test-mode pay failure and a test-mode pay success.
 */
package cn.nordevik.sdk;

import android.app.Dialog;
import android.content.Intent;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.realname.RealNameFragment;
import cn.nordevik.sdk.ui.floatview.Player;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayChecksTest {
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
    public void eachCheckBeforePayShowsItsDialogAndItsButtonsLeadOn() throws Exception {
        Game game = Game.start();
        String uid = Player.login(game, server);
        Player.enterGame(game, "s1", "r1", 0);
        // The role must exist on the server before the first pay.
        Until.holds("the role on the server", () -> server.roles(uid).size() == 1);

        // real name required before pay: the dialog's one button opens the real-name page
        server.askRealNameBeforePay(1);
        Player.pay(game, "s1", "r1", "cp-1", 6);
        ConfirmDialog2 dialog = shown("请完善您的个人信息");
        dialog.actionView.performClick();
        assertFalse(dialog.isShowing());
        // Robolectric records started activities without launching them, so the page is built from
        // its intent to check that it shows RealNameFragment.
        Intent page = shadowOf(game.activity).getNextStartedActivity();
        Screens.await(Robolectric.buildActivity(LoginActivity.class, page).setup().get(), RealNameFragment.class);

        // real name asked: "继续充值" goes on to the charge limit; a refused charge's button opens the contact dialog
        server.askRealNameBeforePay(2);
        server.chargeLimit(1, 0);
        Player.pay(game, "s1", "r1", "cp-2", 6);
        shown("请完善您的个人信息").leftView.performClick();
        shown("超过充值限额").actionView.performClick();
        // The contact dialog is identified by its btn_connectqq view rather than by a title.
        Until.holds("the contact dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_connectqq) != null);

        // over the limit but allowed to go on: "继续充值" reaches test-mode pay, whose "取消" tells the game
        server.askRealNameBeforePay(0);
        server.chargeLimit(2, 0);
        server.testPay(true);
        Player.pay(game, "s1", "r1", "cp-3", 6);
        shown("超过充值限额").leftView.performClick();
        shown("模拟充值").leftView.performClick();
        Until.holds("onPayFail", () -> game.last("onPayFail") != null);
        // The payload names the game's order id, cp-3.
        assertEquals("{\"orderId\":\"cp-3\",\"ext\":\"支付失败\"}", game.last("onPayFail"));

        // test-mode pay of an order that the billing side marks paid: "充值成功" asks the platform's test-pay URL
        server.chargeLimit(0, 0);
        Player.pay(game, "s1", "r1", "cp-4", 6);
        dialog = shown("模拟充值");
        // The server's own order id for cp-4 is marked paid before 充值成功 is tapped.
        server.markPaid(server.lastOrderId());
        dialog.rightView.performClick();
        Until.holds("onPaySuc", () -> game.last("onPaySuc") != null);
        assertEquals("{\"orderId\":\"cp-4\",\"ext\":\"支付成功\"}", game.last("onPaySuc"));
        // Exactly one test pay reached the server, and it was for that order.
        assertEquals(Collections.singletonList(server.lastOrderId()), server.testPays());
    }

    /** Waits for the check's dialog with that title to show. */
    private static ConfirmDialog2 shown(String title) throws InterruptedException {
        // Both the title and isShowing are checked, because the previous check's dialog can still
        // be the latest one.
        Until.holds(title, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof ConfirmDialog2 && latest.isShowing()
                    && title.equals(((ConfirmDialog2) latest).titleView.getText().toString());
        });
        // Reads the latest dialog again; the condition has just matched it.
        return (ConfirmDialog2) ShadowDialog.getLatestDialog();
    }
}
