/*
 * Checks the channel getters of the SDK singleton against the expected manifest values once the
 * game has started.
 */
package cn.nordevik.sdk;

import com.evtalix.sdk.Game;
import com.game.base.lib.SdkInterface;
import com.game.base.lib.SdkInterfaceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {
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
    public void theChannelCallsGiveTheManifestsValues() throws Exception {
        // Only the start matters here, so the returned Game is not kept.
        Game.start();
        SdkInterface sdk = SdkInterfaceImpl.getInstance();
        // hy_channel_id, hy_channel_name, hy_package_id; the version is the channel module's own
        assertEquals(7, sdk.getChannelId());
        assertEquals("hy", sdk.getChannelName());
        assertEquals("2.3", sdk.getChannelVersion());
        // The package id is compared as a String, unlike the int channel id.
        assertEquals("2001", sdk.getPackageId());
    }
}
