package cn.nordevik.sdk;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinorPayTest {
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
    public void theChargeCheckStopsAPayOfAChildBeforeTheCashier() throws Exception {
        final Game game = Game.start();
        final String phone = "13800138005";
        game.tapLogIn(server, phone);
        Until.holds("the real-name window", () -> shadowOf(game.activity).peekNextStartedActivity() != null);
        LoginActivity realName = Robolectric.buildActivity(LoginActivity.class, shadowOf(game.activity).getNextStartedActivity()).setup().get();
        ((EditText) realName.findViewById(R.id.et_real_name)).setText("李小明");
        ((EditText) realName.findViewById(R.id.et_idNumber)).setText("110105202001011237"); // six years old
        realName.findViewById(R.id.btn_bind).performClick();
        Until.holds("onLoginSuc", () -> game.last("onLoginSuc") != null);

        H5UserExtraData role = new H5UserExtraData();
        role.setDataType(3);
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("小明");
        SdkInterfaceImpl.getInstance().submitData(game.activity, role);
        final String uid = server.userId(phone);
        Until.holds("the role on the server", () -> server.roles(uid).size() == 1);
        H5PayParams pay = new H5PayParams();
        pay.setServerId("s1");
        pay.setServerName("一区");
        pay.setRoleId("r1");
        pay.setRoleName("小明");
        pay.setTotalPrice(6);
        pay.setOrderId("cp-1");
        SdkInterfaceImpl.getInstance().recharge(game.activity, pay);
        Until.holds("the limit dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("未成年限额", ((TextView) limit.findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        limit.findViewById(R.id.tv_action).performClick();
        assertFalse(limit.isShowing());
    }
}
