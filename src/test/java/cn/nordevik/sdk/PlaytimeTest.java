/*
 * Checks the play-time limit at login. An account with no real name that already has 3600 s of
 * play recorded first gets a ConfirmDialog with the used-up message. Confirming it starts
 * LoginActivity with from_page ask_identify, which must show RealNameFragment, and closing that
 * page must log the player out. withText finds the dialog's message and button by their exact
 * text, without resource ids.
 */
package cn.nordevik.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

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

import cn.nordevik.sdk.dialog2.ConfirmDialog;
import cn.nordevik.sdk.realname.RealNameFragment;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaytimeTest {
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
    public void aUsedUpTrialShowsItsDialogThenTheRealNamePageWhoseCloseLogsOut() throws Exception {
        Game game = Game.start();
        // a player without real name who has played the day's hour already
        server.addPlayTime(server.addAccount("13800138004", "pw123456"), 3600);
        game.logIn(server, "13800138004");

        // the play time reported at login gets forced_logout 1: its message, then the real-name page
        Until.holds("the play-time dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "今日游戏时间已用完"));
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        // The confirm button starts the page from the game activity; getNextStartedActivity takes
        // that intent so it can be built by hand.
        Intent page = shadowOf(game.activity).getNextStartedActivity();
        assertEquals("ask_identify", page.getStringExtra("from_page"));
        LoginActivity window = Robolectric.buildActivity(LoginActivity.class, page).setup().get();
        Until.holds("the real-name page", () -> Game.screen(window) instanceof RealNameFragment);
        Game.screen(window).getView().findViewById(R.id.img_close).performClick();
        // The logout is reported asynchronously, so the test polls for the "true" value.
        Until.holds("onLogout", () -> "true".equals(game.last("onLogout")));
    }

    /**
     * Searches depth-first and in order, and returns the first view whose whole text equals the
     * given text. Buttons extend TextView, so a button's label matches too. It returns null when
     * nothing matches, so a wrong text fails at the assertNotNull or as a NullPointerException on
     * click.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
