/*
 * Checks the launcher's first run and a later one. On the first run it fetches agreement text that
 * names the game, shows the content panel and starts nothing until OK is tapped, after which it
 * starts GameActivity. A second launcher built in the same test goes straight to GameActivity
 * without any tap, which shows that the acceptance carried over between the two activities.
 */
package com.evtalix.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dx.sdk.R;
import com.nordevik.common.components.HYWelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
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
    public void agreementFromServerThenGameAndStraightInNextTime() throws Exception {
        final HYWelcomeActivity launcher = Robolectric.buildActivity(HYWelcomeActivity.class).setup().get();
        final TextView desc = launcher.findViewById(R.id.tv_desc);
        // get_before builds its text from the game name that the manifest gives
        Until.holds("the agreement text", () -> desc.getText().toString().contains("Demo Game"));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.ll_content).getVisibility());
        // Nothing has started yet, because the game must wait until the agreement is accepted.
        assertNull(shadowOf(launcher).peekNextStartedActivity());

        launcher.findViewById(R.id.btn_ok).performClick();
        Until.holds("the game shell", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        // This consumes the intent that the wait above only peeked at.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());

        // A new launcher in the same process and storage; the acceptance from the tap above is
        // what lets it skip the agreement.
        final HYWelcomeActivity again = Robolectric.buildActivity(HYWelcomeActivity.class).setup().get();
        Until.holds("the game shell without the agreement", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(GameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
