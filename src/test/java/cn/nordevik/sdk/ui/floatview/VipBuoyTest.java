/*
 * Drives a VIP role through login and game entry, then checks that the buoy window appears and
 * that tapping its icon opens ContactDialog on the server's vip_kefu page, with the server's
 * service info exposed to that page under GAMESDK. The server marks role r9 on server 1 as VIP
 * before the role enters, so the flag is in place when the role's data is read. A second tap, with
 * a one-pixel move between down and up, must still open a new dialog.
 */
package cn.nordevik.sdk.ui.floatview;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import cn.nordevik.sdk.dialog2.ContactDialog;
import cn.nordevik.sdk.web.ServiceInfoBridge;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipBuoyTest {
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
    public void aVipRoleGetsTheBuoyWhoseTapOpensCustomerService() throws Exception {
        Game game = Game.start();
        Player.login(game, server);
        // The VIP flag is registered before enterGame, so the role is already VIP on the server
        // when it enters.
        server.vipRole("1", "r9", true);
        Player.enterGame(game, "1", "r9", 5);
        Until.holds("the VIP buoy", () -> Player.shown(Player.window(game.activity, FloatView3.class)));
        FloatView3 buoy = Player.window(game.activity, FloatView3.class);

        // Down and up at the same point make a plain tap, and both go to the icon view rather than
        // to the window.
        Player.touch(buoy.iconView, MotionEvent.ACTION_DOWN, 20, 20);
        Player.touch(buoy.iconView, MotionEvent.ACTION_UP, 20, 20);
        Until.holds("the customer-service dialog", () -> ShadowDialog.getLatestDialog() instanceof ContactDialog);
        ContactDialog dialog = (ContactDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content is found by its tag, and its first child is cast to the WebView
        // that shows the page.
        ViewGroup root = dialog.getWindow().getDecorView().findViewWithTag("dialogView");
        ShadowWebView page = shadowOf((WebView) root.getChildAt(0));
        assertEquals(server.url() + "vip_kefu/", page.getLastLoadedUrl());
        JSONObject service = new JSONObject(((ServiceInfoBridge) page.getJavascriptInterface("GAMESDK")).getServiceInfo());
        assertEquals("800012345", service.getString("qq")); // the stand-in's VIP_QQ

        // a finger that trembles a pixel while tapping still taps
        dialog.dismiss();
        Player.touch(buoy.iconView, MotionEvent.ACTION_DOWN, 20, 20);
        Player.touch(buoy.iconView, MotionEvent.ACTION_MOVE, 21, 21);
        Player.touch(buoy.iconView, MotionEvent.ACTION_UP, 21, 21);
        // The identity check against the first dialog stops the dismissed dialog from satisfying
        // the wait.
        Until.holds("the dialog again", () -> ShadowDialog.getLatestDialog() instanceof ContactDialog && ShadowDialog.getLatestDialog() != dialog);
    }
}
