/*
 * Walks the user centre end to end against a local server. The steps are: login, a role entering
 * the game, a tap on the floating ball, the UserCenterActivity that the tap starts, the page it
 * loads, its JavaScript bridge, and the bridge's account switch. Each asynchronous result is
 * awaited with Until.holds before the next step, since the ball, the started activity, the page
 * load and onLogout all arrive later. The switch must end with onLogout reported, HYService logged
 * out, the ball hidden and the user centre finishing.
 */
package cn.nordevik.sdk.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.ui.floatview.Player;
import cn.nordevik.sdk.ui.floatview.FloatView;
import cn.nordevik.sdk.web.JsBridge;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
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
    public void ballTapOpensTheUserCentreWhoseBridgeKnowsThePlayerAndSwitchesAccount() throws Exception {
        Game game = Game.start();
        String userId = Player.login(game, server);
        Player.enterGame(game, "1", "r1", 0);
        Until.holds("the ball", () -> Player.shown(Player.window(game.activity, FloatView.class)));
        FloatView ball = Player.window(game.activity, FloatView.class);

        // a tap: down and up on the spot
        View image = ((ViewGroup) ((ViewGroup) ball.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // A down and an up at the same point, with no move between them, make a tap rather than a
        // drag.
        Player.touch(image, MotionEvent.ACTION_DOWN, 20, 20);
        Player.touch(image, MotionEvent.ACTION_UP, 20, 20);
        Intent[] opened = new Intent[1];
        // The intent is kept in a one-element array because the lambda can only capture
        // effectively final locals. getNextStartedActivity removes the intent it returns, so it
        // must be kept on the first non-null read.
        Until.holds("the user centre", () -> (opened[0] = shadowOf(game.activity).getNextStartedActivity()) != null);
        assertEquals(UserCenterActivity.class.getName(), opened[0].getComponent().getClassName());

        // Built from the captured intent, so the activity gets the extras the ball's tap set.
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, opened[0]).setup().get();
        ShadowWebView page = shadowOf(centre.webView);
        Until.holds("the page", () -> page.getLastLoadedUrl() != null);
        // The page loaded must be the server's user path.
        assertEquals(server.url() + "user/", page.getLastLoadedUrl());
        // a volume key leaves the user centre open
        centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(centre.isFinishing());

        // GAMESDK is the name under which the page's bridge is registered.
        JsBridge bridge = (JsBridge) page.getJavascriptInterface("GAMESDK");
        // getUserInfo answers JSON text with the user under "user_info". Its id must be the one
        // login returned, and its phone the one Player signs in with.
        JSONObject user = new JSONObject(bridge.getUserInfo()).getJSONObject("user_info");
        assertEquals(userId, user.getString("user_id"));
        assertEquals(Player.PHONE, user.getString("phone"));

        // the page's "switch account": the SDK asks, the player confirms
        bridge.showloginView();
        Until.holds("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).rightView.performClick();
        Until.holds("onLogout", () -> "true".equals(game.last("onLogout")));
        assertFalse(HYService.isLogin);
        // The ball instance from before must now be hidden.
        assertFalse(Player.shown(ball));
        assertTrue(centre.isFinishing());
    }
}
