/*
 * Drives a login through a stub platform server that asks for the real name, fills in and submits
 * the real-name form, and checks what the SDK reports afterwards. The shared server starts once
 * before the tests and stops after them. The test reads the real-name state before submitting the
 * form, and reads it again once the login-success callback arrives. It then places an order that
 * must fail with exactly one code.
 */
package cn.nordevik.sdk;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.game.base.lib.SdkInterfaceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.nordevik.sdk.realname.RealNameFragment;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RealNameInfoTest {
    private static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(18080);
        server.askRealName(1);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void realNameInfoIsTheLoggedInPlayersStateAndAge() throws Exception {
        final Game game = Game.start();
        final String phone = "13800138004";
        // the server asks for the real name before the login completes
        LoginActivity realName = game.realNameWindow(server, phone);
        assertTrue(Game.screen(realName) instanceof RealNameFragment);
        // Single-element arrays let the lambdas store their results. The asserts below expect
        // before[0] to hold false, the state before the form is sent.
        final Object[] before = new Object[1];
        SdkInterfaceImpl.getInstance().onGetRealNameInfo(game.activity, (verified, age) -> before[0] = verified);
        ((EditText) realName.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) realName.findViewById(R.id.et_idNumber)).setText("110105199003071239");
        realName.findViewById(R.id.btn_bind).performClick();
        // Waits for the login-success callback, so the info read next reflects the submitted name
        // and ID number.
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);

        final Object[] info = new Object[2];
        SdkInterfaceImpl.getInstance().onGetRealNameInfo(game.activity, (verified, age) -> {
            info[0] = verified;
            info[1] = age;
        });
        assertEquals(false, before[0]);
        assertEquals(true, info[0]);
        // Expects the whole years from the birth date passed to LocalDate.of up to today, so the
        // value stays one lower until this year's birthday has passed.
        assertEquals(Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears(), info[1]);

        // a real name that the server refuses is one failure, with no success before it
        final List<Integer> codes = new CopyOnWriteArrayList<>();
        // The list is thread-safe, so codes added by the callback are seen by the polling in
        // Until.holds. Comparing against a one-element list proves that no other code, such as a
        // success, came first.
        SdkCore.getInstance().createOrder(game.activity, "", "张三", "123", (code, msg) -> codes.add(code));
        Until.holds("the real-name reply", () -> !codes.isEmpty());
        assertEquals(Collections.singletonList(105), codes);
    }
}
