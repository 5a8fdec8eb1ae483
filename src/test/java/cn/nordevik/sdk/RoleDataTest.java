/*
 * Submits role data and then pays for a role that was never submitted. submitData must store the
 * role's name and level on the server for the user. The pay for r2 must fail at once with a
 * role-mismatch message, with no server order made and no cashier started.
 */
package cn.nordevik.sdk;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dx.sdk.R;
import com.evtalix.sdk.Game;
import com.evtalix.sdk.Until;
import com.game.base.lib.H5PayParams;
import com.game.base.lib.H5UserExtraData;
import com.game.base.lib.SdkInterfaceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {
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
    public void aSubmittedRoleReachesTheServerAndPayForAnotherRoleIsRefused() throws Exception {
        Game game = Game.start();
        final String uid = game.logIn(server, "13800138001");
        H5UserExtraData role = new H5UserExtraData();
        role.setDataType(2);
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("剑客");
        role.setRoleLevel(5);
        SdkInterfaceImpl.getInstance().submitData(game.activity, role);
        // submitData reaches the server asynchronously, so the test polls until exactly one role
        // is stored.
        Until.holds("the role on the server", () -> server.roles(uid).size() == 1);
        Map<String, Object> sent = server.roles(uid).get(0);
        assertEquals("剑客", sent.get("role_name"));
        // The server stores the level as the string "5", not as a number.
        assertEquals("5", sent.get("role_level"));

        H5PayParams pay = new H5PayParams();
        pay.setServerId("s1");
        pay.setServerName("一区");
        pay.setRoleId("r2");
        pay.setRoleName("法师");
        pay.setTotalPrice(6);
        pay.setOrderId("cp-1");
        // Only r1 was submitted, so the pay for r2 on the same server must be refused.
        SdkInterfaceImpl.getInstance().recharge(game.activity, pay);
        // The refusal is synchronous: onPayFail is checked right after recharge without waiting.
        assertEquals("角色信息匹配不上，无法拉起支付", game.last("onPayFail"));
        assertNull(server.lastOrderId());
        // null means no activity was started, so the cashier never opened.
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }
}
