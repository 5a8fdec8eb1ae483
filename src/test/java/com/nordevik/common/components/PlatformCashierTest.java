/*
 * With the platform cashier enabled, logs in, enters a role and pays twice through HYChaActivity.
 * The first order is never marked paid: the page shows it as unpaid, and the close button finishes
 * the cashier and leads to onPayFail. The second order is marked paid on the server before the
 * bridge's PayConfirm, which closes the cashier and leads to onPaySuc. pay waits for a new server
 * order and for the started cashier, and bridge fetches the JsBridge registered on the cashier's
 * web view.
 */
package com.nordevik.common.components;

import android.content.Intent;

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
public class PlatformCashierTest {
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
    public void payThroughThePlatformsCashierReportsWhatTheOrderCheckFinds() throws Exception {
        server.platformCashier(true);
        Game game = Game.start();
        String uid = Player.login(game, server);
        Player.enterGame(game, "s1", "r1", 0);
        // Waiting until the role is on the server keeps the order from being created before it.
        Until.holds("the role on the server", () -> server.roles(uid).size() == 1);

        // the player pays, but the billing never says paid; the cashier's close button
        ActivityController<HYChaActivity> cashier = pay(game, "cp-1");
        // The loaded page must contain both the new order id and 未支付.
        String page = Player.page(shadowOf(cashier.get().webHelper.createCardBackground()).getLastLoadedUrl());
        assertTrue(page, page.contains(server.lastOrderId()) && page.contains("未支付"));
        bridge(cashier).payClick();
        cashier.get().webHelper.closeButton.performClick();
        assertTrue(cashier.get().isFinishing());
        // Taking the cashier through the rest of its lifecycle lets work tied to pause, stop or
        // destroy run before the wait.
        cashier.pause().stop().destroy();
        Until.holds("onPayFail", () -> game.last("onPayFail") != null);
        // The expected text is compared literally, including its second pair with an empty key and
        // value.
        assertEquals("{\"orderId\":\"cp-1\",\"\":\"\"}", game.last("onPayFail"));
        assertNull(game.last("onPaySuc"));

        // paid: the page's PayConfirm closes the cashier
        cashier = pay(game, "cp-2");
        bridge(cashier).payClick();
        // markPaid must return true for the order that was just created.
        assertTrue(server.markPaid(server.lastOrderId()));
        bridge(cashier).PayConfirm();
        assertTrue(cashier.get().isFinishing());
        cashier.pause().stop().destroy();
        Until.holds("onPaySuc", () -> game.last("onPaySuc") != null);
        assertEquals("{\"orderId\":\"cp-2\",\"\":\"\"}", game.last("onPaySuc"));
    }

    /** The game's pay call for role r1; returns the cashier it opens, on the server's wap page. */
    private static ActivityController<HYChaActivity> pay(Game game, String cpOrderId) throws InterruptedException {
        // The previous order id, which may be null, lets the wait tell the new order from the old
        // one.
        final String lastOrder = server.lastOrderId();
        Player.pay(game, "s1", "r1", cpOrderId, 6);
        // Both a new order id and a started activity are needed, so a cashier started without a
        // new order does not pass.
        Until.holds("the cashier", () -> server.lastOrderId() != null && !server.lastOrderId().equals(lastOrder)
                && shadowOf(game.activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(HYChaActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HYChaActivity> cashier = Robolectric.buildActivity(HYChaActivity.class, intent).setup();
        // The ct=wap query shows the cashier opened on the server's wap page.
        assertTrue(shadowOf(cashier.get().webHelper.createCardBackground()).getLastLoadedUrl().startsWith(server.url() + "pfp/?ct=wap"));
        return cashier;
    }

    private static HYChaActivity.JsBridge bridge(ActivityController<HYChaActivity> cashier) {
        // The bridge is registered under the name "webView" on the card background's web view.
        return (HYChaActivity.JsBridge) shadowOf(cashier.get().webHelper.createCardBackground()).getJavascriptInterface("webView");
    }
}
