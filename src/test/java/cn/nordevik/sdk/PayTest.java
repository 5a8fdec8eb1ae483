/*
 * Runs the game's pay call against the local PlatformServer and checks that closing the cashier
 * reports the order's state back to the game. Each pay must create a new server order and start
 * ChargeActivity on the server's zf/ page. The first order is closed unpaid and must end in
 * onPayFail carrying the game's own order id, cp-1. The second is marked paid on the server while
 * its cashier is open and must end in onPaySuc with cp-2.
 */
package cn.nordevik.sdk;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.nordevik.sdk.ui.floatview.Player;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * One server serves the whole class on port 18080; it is started before the test and stopped
     * after it.
     */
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
    public void payOpensTheCashierAndTheOrderCheckTellsUnpaidFromPaid() throws Exception {
        Game game = Game.start();
        final String uid = game.logIn(server, "13800138002");
        Player.enterGame(game, "s1", "r1", 0);
        // Player.enterGame reaches the server asynchronously, so the test waits until the role is
        // stored there before paying for that role.
        Until.holds("the role on the server", () -> server.roles(uid).size() == 1);

        // closed unpaid: the order check after the cashier closes says so
        ActivityController<ChargeActivity> cashier = pay(game, "cp-1");
        // The page the cashier loaded must name the server's newly made order and show it as
        // unpaid.
        String page = Player.page(shadowOf(webView(cashier.get())).getLastLoadedUrl());
        assertTrue(page, page.contains(server.lastOrderId()) && page.contains("未支付"));
        close(cashier);
        // The order check runs after the close and is not synchronous, so the test polls until the
        // failure event arrives before comparing its JSON.
        Until.holds("onPayFail", () -> game.last("onPayFail") != null);
        assertEquals("{\"orderId\":\"cp-1\",\"ext\":\"支付失败\"}", game.last("onPayFail"));
        assertNull(game.last("onPaySuc"));

        // paid while the cashier is open
        cashier = pay(game, "cp-2");
        // The order is paid on the server before the close, so the check that the close triggers
        // finds it paid.
        assertTrue(server.markPaid(server.lastOrderId()));
        close(cashier);
        Until.holds("onPaySuc", () -> game.last("onPaySuc") != null);
        assertEquals("{\"orderId\":\"cp-2\",\"ext\":\"支付成功\"}", game.last("onPaySuc"));
    }

    /** The game's pay call for role r1; returns the cashier it opens, on the server's pay page. */
    private static ActivityController<ChargeActivity> pay(Game game, String cpOrderId) throws InterruptedException {
        // This is the previous order id. Waiting until it changes proves that this pay created a
        // new order rather than reusing the last one.
        final String lastOrder = server.lastOrderId();
        Player.pay(game, "s1", "r1", cpOrderId, 6);
        Until.holds("the cashier", () -> server.lastOrderId() != null && !server.lastOrderId().equals(lastOrder)
                && shadowOf(game.activity).peekNextStartedActivity() != null);
        // peek only waits without taking the intent; get removes it, so the next pay sees only the
        // activity it starts itself.
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity to resumed, which is needed before its WebView has a loaded
        // URL to check.
        ActivityController<ChargeActivity> cashier = Robolectric.buildActivity(ChargeActivity.class, intent).setup();
        assertTrue(shadowOf(webView(cashier.get())).getLastLoadedUrl().startsWith(server.url() + "zf/"));
        return cashier;
    }

    /**
     * The close button is taken as the second child of the WebView's parent, and clicking it must
     * finish the activity. Robolectric does not run the rest of the lifecycle after finish, so
     * pause, stop and destroy are driven here by hand.
     */
    private static void close(ActivityController<ChargeActivity> cashier) {
        ViewGroup root = (ViewGroup) webView(cashier.get()).getParent();
        root.getChildAt(1).performClick();
        assertTrue(cashier.get().isFinishing());
        cashier.pause().stop().destroy();
    }

    /**
     * This relies on the layout: the first child of the content frame is a group whose first child
     * is the WebView.
     */
    private static WebView webView(ChargeActivity cashier) {
        ViewGroup content = cashier.findViewById(android.R.id.content);
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
