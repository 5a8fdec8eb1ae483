/*
 * Exercises LoginController's input validators and its once-a-day bind-phone prompt, with no
 * network request. Each validator returns a Pair whose first flag means success and whose second
 * holds the error text. message() folds the Pair into "ok" or that text, so each expectation
 * compares one string. The prompt test uses the default SharedPreferences and the static
 * HYService.userSession, so it depends on their state when it starts.
 */
package cn.nordevik.sdk.login2;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Pair;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.model.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {
    /**
     * Built with a null argument. These tests only call the validators and shouldShowPrompt.
     */
    private final LoginController controller = new LoginController(null) {
    };

    private static String message(Pair<Boolean, String> result) {
        return result.first ? "ok" : result.second;
    }

    @Test
    public void loginAndAutoLoginTakeUnderscoresButRegisteringWantsLettersAndDigitsOnly() {
        assertEquals("用户名不能为空", message(controller.validateAccount(0, "", "abc123")));
        assertEquals("密码不能为空", message(controller.validateAccount(0, "player01", "")));
        assertEquals("用户名不能以_开头", message(controller.validateAccount(0, "_player", "abc123")));
        assertEquals("ok", message(controller.validateAccount(0, "play_er", "abc123")));
        // The first argument picks a mode. Modes 0 and 6 accept these inputs, while mode 1 below
        // refuses the underscore that mode 0 accepted.
        assertEquals("ok", message(controller.validateAccount(6, "13800138000", "a1234567")));
        assertEquals("用户名需为5-20位字母与数字组合", message(controller.validateAccount(1, "play_er", "abc123")));
        // An all-digit password is refused in mode 0, while "abc123" passes in the cases above.
        assertEquals("登录密码需为6-20位字母或数字", message(controller.validateAccount(0, "player01", "123456")));
    }

    @Test
    public void phoneCodeAndRealNameAreCheckedBeforeAnyRequest() {
        assertEquals("手机号不能为空", message(controller.validatePhoneAndCode("", "123456")));
        // Ten digits, one fewer than the eleven-digit numbers accepted elsewhere, gives the format
        // error.
        assertEquals("手机号格式错误", message(controller.validatePhoneAndCode("1380013800", "123456")));
        assertEquals("验证码不能为空", message(controller.validatePhoneAndCode("13800138000", "")));
        assertEquals("ok", message(controller.validatePhoneAndCode("13800138000", "123456")));
        assertEquals("姓名不能为空", message(controller.validateRealName("", "110101199003071233")));
        // A 17-character ID number is refused; the 18-character one on the next line passes.
        assertEquals("身份证格式错误", message(controller.validateRealName("张三", "11010119900307123")));
        assertEquals("ok", message(controller.validateRealName("张三", "110101199003071233")));
    }

    @Test
    public void theOnceADayBindPhonePromptShowsOnTheFirstLoginOfEachDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HYService.userSession = new Session();
        HYService.userSession.extraData = new JSONObject("{\"mode\":1,\"showtype\":0}");
        // True followed by false shows that the first call records the day it showed the prompt.
        assertTrue(controller.shouldShowPrompt(context));
        assertFalse(controller.shouldShowPrompt(context));
        // Overwriting "lastTime" with an earlier day makes the prompt due again, which shows this
        // stored key is what limits it to once a day.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("lastTime", "2000-01-01").apply();
        assertTrue(controller.shouldShowPrompt(context));
        assertFalse(controller.shouldShowPrompt(context));
    }
}
