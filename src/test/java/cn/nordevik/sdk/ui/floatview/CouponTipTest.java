/*
 * Gives the logged-in player two new coupons on the server, enters the game, and waits for the
 * FloatView2 tip. The tip's text must state the count of two. Tapping the tip's content must start
 * UserCenterActivity with the coupon page's URL in EXTRA_BUNDLE_URL and then remove the tip's
 * window. The news is set before the role enters, so it is already there when the ball asks.
 */
package cn.nordevik.sdk.ui.floatview;

import android.content.Intent;
import android.widget.TextView;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.nordevik.sdk.ui.UserCenterActivity;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponTipTest {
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
    public void newsCountShowsTheTipWhoseTapOpensItsPage() throws Exception {
        Game game = Game.start();
        String userId = Player.login(game, server);
        server.couponNews(userId, 2);
        Player.enterGame(game, "1", "r1", 0);

        // the ball folds to the edge after 12 s and then asks for news
        FloatView2[] tip = new FloatView2[1];
        // Until.holds keeps polling through the ball's fold before it asks for news; the tip is
        // captured through a one-element array so the lambda can set it.
        Until.holds("the tip", () -> (tip[0] = Player.window(game.activity, FloatView2.class)) != null);
        assertEquals("您有2张新优惠券", Player.find(tip[0], TextView.class).getText().toString());

        tip[0].contentLayout.performClick();
        // Read right after the click with no wait, so the click must start the activity before
        // performClick returns.
        Intent opened = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), opened.getComponent().getClassName());
        // coupon/get_news answers the coupons' text (type 1), whose page is the coupon page
        assertEquals(server.url() + "coupon/", opened.getStringExtra(UserCenterActivity.EXTRA_BUNDLE_URL));
        // The tip's window may go only after the tap's work runs, hence the wait.
        Until.holds("the tip to go", () -> Player.window(game.activity, FloatView2.class) == null);
    }
}
