/*
 * Submits the account login form with a password but no user name. It checks that a toast rejects
 * the attempt and that the login window stays open.
 */
package cn.nordevik.sdk;

import android.widget.CheckBox;

import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.nordevik.sdk.fragment.LoginFragment;
import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EmptyAccountTest {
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
    public void anEmptyAccountIsRefusedWithItsMessage() throws Exception {
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, PhoneLoginFragment.class);
        tap(window, "tv_account_login");
        await(window, LoginFragment.class);
        // Only the password is typed, so et_userId stays empty.
        type(window, "et_userPwd", "abc123");
        Screens.<CheckBox>view(window, "cb_login_acceptAgreement").setChecked(true);
        // hy_btn_login is the account form's button, unlike btn_login on the sign-in form.
        tap(window, "hy_btn_login");
        grantRequestedPermission(window);
        // The toast may appear later, so its text is polled before the exact message is compared.
        Until.holds("the message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the window open instead of finishing it.
        assertFalse(window.isFinishing());
    }
}
