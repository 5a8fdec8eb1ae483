/*
 * Has the server mark this build's package as restricted, with status 1 and a message. It then
 * logs a player in and checks that the SDK logs them out with onLogout false and shows the
 * server's message as a toast.
 */
package com.nordevik.common.abs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.nordevik.sdk.LoginActivity;
import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RestrictPackageTest {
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
    public void aRestrictedPackageShowsWhyAndLogsOutAfterLogin() throws Exception {
        // status 1 for this build's package id (the manifest's hy_package_id)
        server.restrictPackage("2001", 1, "该安装包已停止服务，请下载官方版本");
        // The restriction is set before start, so everything the SDK fetches from then on already
        // includes it.
        Game game = Game.start();
        game.logIn(server, "13800138005");
        // The logout is awaited first; the toast check after it only confirms the message was
        // shown at some point.
        Until.holds("onLogout", () -> "false".equals(game.last("onLogout")));
        Until.holds("the message", () -> ShadowToast.showedToast("该安装包已停止服务，请下载官方版本"));
    }
}
