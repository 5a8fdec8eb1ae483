/*
 * Drives the floating ball with synthetic touch events. Hiding and showing follow the game's
 * requests, and a slow drag to the right turns the ball's menu to the right side. A long press
 * dragged onto the drop zone hides the ball, shows a toast, and removes the zone. dropZone finds
 * the zone by scanning the activity's window manager for a window whose class is exactly
 * FrameLayout.
 */
package cn.nordevik.sdk.ui.floatview;

import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.nordevik.sdk.proxy.HYGameSdk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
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
    public void showsAfterEnteringTheGameHidesOnRequestTurnsWhenDraggedAndClosesInTheDropZone() throws Exception {
        Game game = Game.start();
        Player.login(game, server);
        Player.enterGame(game, "1", "r1", 0);
        Until.holds("the ball", () -> Player.shown(Player.window(game.activity, FloatView.class)));
        FloatView ball = Player.window(game.activity, FloatView.class);

        // Hiding is checked at once, while showing again is awaited, since it may arrive later.
        HYGameSdk.getInstance().hideFloatView(game.activity);
        assertFalse(Player.shown(ball));
        HYGameSdk.getInstance().showFloatView(game.activity);
        Until.holds("the ball again", () -> Player.shown(ball));

        // a slow drag straight across to the right is a drag, not a tap: the ball's menu turns to the right side
        Player.touchScreen(ball.gifImage, MotionEvent.ACTION_DOWN, 20, 20);
        // Many 5-pixel moves make a slow drag. On a 1080-wide screen they run 25, 30, …, 1035, and
        // the up comes at 1040.
        for (int x = 25; x < ball.screenWidth - 40; x += 5) {
            Player.touchScreen(ball.gifImage, MotionEvent.ACTION_MOVE, x, 20);
        }
        Player.touchScreen(ball.gifImage, MotionEvent.ACTION_UP, ball.screenWidth - 40, 20);
        LinearLayout menu = Player.find(ball, LinearLayout.class);
        // Only the horizontal bits of the gravity are compared, so any vertical gravity does not
        // matter.
        assertEquals(Gravity.RIGHT, menu.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // the player holds the ball over a second and drags it onto the drop zone in the screen's middle
        int width = ball.screenWidth, height = ball.screenHeight;
        // touch turns the view point into a screen point through the window's position, while the
        // later moves give screen points directly.
        Player.touch(ball.gifImage, MotionEvent.ACTION_DOWN, 20, 20);
        // A real sleep of 1.1 s keeps the press down past one second before the ball is moved.
        Thread.sleep(1100);
        Player.touchScreen(ball.gifImage, MotionEvent.ACTION_MOVE, width / 2, height / 2);
        // Idling the main looper runs what the held move posted, such as adding the drop zone,
        // before the next move lands inside it.
        shadowOf(Looper.getMainLooper()).idle();
        Player.touchScreen(ball.gifImage, MotionEvent.ACTION_MOVE, width / 2 + 20, height / 2 + 20);
        assertNotNull("the drop zone shows while the ball is held", dropZone(game));
        Player.touchScreen(ball.gifImage, MotionEvent.ACTION_UP, width / 2 + 20, height / 2 + 20);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Player.shown(ball));
        // The toast says the ball will show again when the app is reopened or the player logs in.
        assertEquals("重新开启应用或登陆将再次显示悬浮按钮", ShadowToast.getTextOfLatestToast());
        assertNull("the zone's window goes with the gesture", dropZone(game));
    }

    /** The drop zone: the window of a plain FrameLayout that the ball adds while dragged. */
    private static View dropZone(Game game) {
        ShadowWindowManagerImpl manager = Shadow.extract(game.activity.getWindowManager());
        for (View view : manager.getViews()) {
            // The class is compared exactly instead of with instanceof, so windows of FrameLayout
            // subclasses are skipped.
            if (view.getClass() == FrameLayout.class) {
                return view;
            }
        }
        return null;
    }
}
