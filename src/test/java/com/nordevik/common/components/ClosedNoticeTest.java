/*
 * Has init return a notice of type "2" and checks that init waits while the notice is open, that
 * the notice's close button finishes the activity, and that init completes afterwards. It also
 * checks that closing the notice sent no "cn.game.sdk.exit" broadcast.
 */
package com.nordevik.common.components;

import android.content.Intent;
import android.widget.ImageView;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.nordevik.sdk.ui.floatview.Player;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClosedNoticeTest {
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
    public void closingANoticeOfAnotherTypeLetsInitSucceed() throws Exception {
        // The third argument sets the notice type; InitNoticeTest uses the two-argument form.
        server.initNotice("活动公告", "新服今日开启", "2");
        Game game = Game.begin();
        Intent[] opened = new Intent[1];
        // The assignment inside the lambda keeps the intent, because getNextStartedActivity
        // consumes it.
        Until.holds("the notice", () -> (opened[0] = shadowOf(game.activity).getNextStartedActivity()) != null);
        assertEquals(HYNoticeActivity.class.getName(), opened[0].getComponent().getClassName());
        HYNoticeActivity notice = Robolectric.buildActivity(HYNoticeActivity.class, opened[0]).setup().get();
        assertTrue("init waits for the notice", game.events.isEmpty());

        // the page's close button
        Player.find(notice.getSupportFragmentManager().getFragments().get(0).getView(), ImageView.class).performClick();
        // isFinishing becomes true as soon as finish is called, before any lifecycle callback
        // runs.
        assertTrue(notice.isFinishing());
        Until.holds("initSuc", () -> game.last("initSuc") != null);
        // Every broadcast the notice activity sent is checked, not only the last one.
        for (Intent sent : shadowOf(notice).getBroadcastIntents()) {
            assertNotEquals("the game goes on", "cn.game.sdk.exit", sent.getAction());
        }
    }
}
