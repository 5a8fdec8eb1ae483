/*
 * With an init notice configured, checks that begin leads to HYNoticeActivity, whose first
 * fragment is a NoticeFragment showing the server's notice_y page. The page reads the title and
 * content as JSON through the ANNOSDK bridge, and both must match what the server was given. The
 * events list must still be empty at the end, which shows that init waits behind the notice.
 */
package com.nordevik.common.components;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import cn.nordevik.sdk.ui.floatview.Player;
import cn.nordevik.sdk.webui.NoticeFragment;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitNoticeTest {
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
    public void anInitNoticeOpensTheNoticePageBeforeInitSucceeds() throws Exception {
        server.initNotice("停服维护", "今日 10:00-12:00 停服维护");
        Game started = Game.begin();
        // Aliases, so the lambdas and assertions below all read from the same Game.
        List<String> events = started.events;
        Activity game = started.activity;
        Intent[] opened = new Intent[1];
        // The assignment inside the lambda keeps the intent, because getNextStartedActivity
        // consumes it.
        Until.holds("the notice", () -> (opened[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(HYNoticeActivity.class.getName(), opened[0].getComponent().getClassName());

        HYNoticeActivity notice = Robolectric.buildActivity(HYNoticeActivity.class, opened[0]).setup().get();
        // The notice's fragment must be first in the manager's list; a fragment of another type
        // fails the cast.
        NoticeFragment fragment = (NoticeFragment) notice.getSupportFragmentManager().getFragments().get(0);
        ShadowWebView page = shadowOf(Player.find(fragment.getView(), WebView.class));
        assertEquals(server.url() + "notice_y/", page.getLastLoadedUrl());
        // The bridge is called the way the page would call it, and its string is parsed so that
        // each field can be compared.
        JSONObject shown = new JSONObject(((NoticeFragment.NoticeBridge) page.getJavascriptInterface("ANNOSDK")).getAnnoData());
        assertEquals("停服维护", shown.getString("title"));
        assertEquals("今日 10:00-12:00 停服维护", shown.getString("content"));
        assertTrue("init waits for the notice", events.isEmpty());
    }
}
