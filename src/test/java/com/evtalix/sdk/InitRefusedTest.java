/*
 * Runs GameActivity against a server told to refuse init, then checks for the two toasts the
 * failure produces, the SDK's and the shell's, and that the shell never records success.
 */
package com.evtalix.sdk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.PlatformServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitRefusedTest {
    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(18080);
        // Set before any activity exists, so the first init request already meets the refusal.
        server.refuseInit(true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aRefusedInitReachesInitFailed() throws Exception {
        final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // the SDK shows the server's reason, then the shell's initFailed shows what it was handed
        Until.holds("initFailed", () -> ShadowToast.showedToast("渠道初始化失败:初始化失败"));
        // Checked after the wait, because the shell's toast follows the SDK's and by then both
        // have been shown.
        assertTrue(ShadowToast.showedToast("初始化失败, 游戏暂停服务，请稍后再试"));
        assertFalse(game.isInitSuccess());
    }
}
