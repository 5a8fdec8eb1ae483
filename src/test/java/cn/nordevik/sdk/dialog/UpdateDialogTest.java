/*
 * Publishes a newer build on the local server, starts the game with Game.begin, and waits for an
 * AlertDialog. The dialog must be showing and contain exactly one "立即更新" button. The game's event
 * list must still be empty, because init reports nothing while the update is offered.
 */
package cn.nordevik.sdk.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.nordevik.sdk.ui.floatview.Player;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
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
    public void aNewerBuildShowsTheUpdateDialogInsteadOfInitSuccess() throws Exception {
        server.publishUpdate("9.0", "修复若干问题");
        // The events list is kept by reference and checked after the dialog appears, so it
        // reflects anything reported in the meantime.
        List<String> events = Game.begin().events;
        Until.holds("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view by text, so the button is found wherever the card's layout
        // puts it.
        dialog.getWindow().getDecorView().findViewsWithText(found, "立即更新", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the card's update button", 1, found.size());
        // Checked after the dialog is up, so an init success reported before the dialog would
        // already be in the list.
        assertTrue("init waits for the update", events.isEmpty());
    }
}
