/*
 * Checks that a slide notice set with a 90-second delay opens only after that much looper time has
 * passed since login, and that its intent carries the server's slide image. The wait advances the
 * looper a full second on each poll, so the 90 seconds pass well within Until's time limit.
 */
package com.nordevik.common.abs;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.nordevik.common.bean.NoticeData;
import com.nordevik.common.components.HYNoticeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import cn.nordevik.sdk.LoginActivity;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterLoginNoticeTest {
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
    public void theSlideNoticeOpensTimeSliceSecondsAfterLogin() throws Exception {
        server.afterLoginNotice(90);
        Game game = Game.start();
        game.logIn(server, "13800138006");
        // Under Robolectric, uptimeMillis follows the looper's clock, so this measures looper time
        // rather than wall time.
        long loggedIn = SystemClock.uptimeMillis();
        Intent[] notice = new Intent[1];
        Until.holds("the slide notice", () -> {
            // One second per poll: at Until's own 20 ms step, reaching 90 seconds would take 4500
            // turns, far past its 20-second wall limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Started activities are read from the application rather than the game's activity.
            // Each call consumes one intent, and intents for other activities are dropped.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(HYNoticeActivity.class.getName())) notice[0] = started;
            return notice[0] != null;
        });
        // At least 90000 ms, the server's 90 seconds, must separate the login from the notice.
        assertTrue(SystemClock.uptimeMillis() - loggedIn >= 90000);
        ArrayList<NoticeData.NoticeContent> slide = notice[0].getExtras().getParcelableArrayList("slide");
        assertEquals(server.url() + "img/slide.png", slide.get(0).getImgUrl());
    }
}
