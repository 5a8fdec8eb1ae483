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
        Game game = Game.start();
        logIn(game, "13800138005");
        Until.holds("onLogout", () -> "false".equals(game.last("onLogout")));
        Until.holds("the message", () -> ShadowToast.showedToast("该安装包已停止服务，请下载官方版本"));
    }

    /** Logs in as a player does: phone number, the SMS code the phone receives, the agreement ticked. */
    private static void logIn(Game game, String phone) throws InterruptedException {
        LoginActivity window = game.login();
        Until.holds("the login screen", () -> Game.screen(window) != null);
        View screen = Game.screen(window).getView();
        ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = screen.findViewById(R.id.btn_get_code);
        getCode.performClick();
        Until.holds("the code's countdown", () -> !getCode.getText().toString().equals("获取验证码"));
        ((TextView) screen.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((CheckBox) screen.findViewById(R.id.cb_login_acceptAgreement)).setChecked(true);
        Thread.sleep(500); // taps less than 0.5 s apart count as one
        screen.findViewById(R.id.btn_login).performClick();
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);
    }
}
