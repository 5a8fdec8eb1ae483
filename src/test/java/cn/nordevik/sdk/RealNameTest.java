/*
 * Logs in by SMS code while the server asks for a real name. After the server login, the SDK
 * starts a LoginActivity of its own on RealNameFragment, whose close button is hidden. onLoginSuc
 * is held back until a name and id number are bound. It then carries the real-name status and age.
 * onGetRealNameInfo must answer exactly once, verified with the same age.
 */
package cn.nordevik.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.game.base.lib.SdkInterfaceImpl;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import cn.nordevik.sdk.realname.RealNameFragment;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private static final String PHONE = "13600136000";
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
    public void theRealNamePageSubmitsAndTheGameReadsTheState() throws Exception {
        // Here the flag is set inside the test, before Game.start, so the login it starts already
        // sees it.
        server.askRealName(1);
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, PhoneLoginFragment.class);
        type(window, "et_phone", PHONE);
        getCode(window);
        type(window, "et_code", server.lastCode(PHONE));
        Screens.<CheckBox>view(window, "cb_login_acceptAgreement").setChecked(true);
        tap(window, "btn_login");

        // after the server login the SDK asks for the real name in a login window of its own
        Until.holds("the real-name window", () -> shadowOf(game.activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        window = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        await(window, RealNameFragment.class);
        // A hidden close button leaves no way off the page without binding.
        assertEquals(View.GONE, view(window, "img_close").getVisibility());
        // The login is not reported while the real name is still pending.
        assertNull(game.last("onLoginSuc"));
        type(window, "et_real_name", "张三");
        type(window, "et_idNumber", "110101199003071233");
        tap(window, "btn_bind");
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);

        // Whole years since the birth date the test expects; getYears drops the partial year, so
        // the value changes only on the birthday.
        int age = Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears();
        JSONObject login = new JSONObject(game.last("onLoginSuc"));
        // Both JSON fields are read as strings and joined, so one assert shows the status "1" and
        // the age together.
        assertEquals("1 " + age, login.getString("realNameStatus") + " " + login.getString("age"));

        final List<String> answer = new ArrayList<>();
        // A list rather than a single slot, so the toString check also proves the callback ran
        // exactly once and did so synchronously.
        SdkInterfaceImpl.getInstance().onGetRealNameInfo(game.activity, (verified, years) -> answer.add(verified + " " + years));
        assertEquals("[true " + age + "]", answer.toString());
    }
}
