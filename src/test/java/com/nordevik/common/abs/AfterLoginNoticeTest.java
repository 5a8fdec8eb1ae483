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
        logIn(game, "13800138006");
        long loggedIn = SystemClock.uptimeMillis();
        Intent[] notice = new Intent[1];
        Until.holds("the slide notice", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(HYNoticeActivity.class.getName())) notice[0] = started;
            return notice[0] != null;
        });
        assertTrue(SystemClock.uptimeMillis() - loggedIn >= 90000);
        ArrayList<NoticeData.NoticeContent> slide = notice[0].getExtras().getParcelableArrayList("slide");
        assertEquals(server.url() + "img/slide.png", slide.get(0).getImgUrl());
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
