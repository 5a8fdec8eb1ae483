/*
 * Checks how ChargeActivity handles a screen turn shortly after it opens. The requested
 * orientation is unspecified right after the turn, and becomes sensor portrait again once two
 * seconds have passed since the activity showed. The main looper's fake clock is advanced by hand
 * to place each step.
 */
package cn.nordevik.sdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.nordevik.sdk.model.PayParams2;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Test
    public void aTurnWhileTheCashierShowsIsUndoneTwoSecondsAfterItShows() {
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES); // the game has run a while
        PayParams2 params = new PayParams2();
        params.setPayCode("http://127.0.0.1:18080/zf/?&p=00&ts=1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class).putExtra("params", params);
        // setup() takes the activity through create, start and resume, with these params in the
        // intent extra.
        ActivityController<ChargeActivity> cashier = Robolectric.buildActivity(ChargeActivity.class, intent).setup();
        // The turn happens here, at t = 1 s after showing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Configuration turned = new Configuration(cashier.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        cashier.configurationChange(turned);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, cashier.get().getRequestedOrientation());
        // One more second brings the total to 2 s since showing, when portrait is requested again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, cashier.get().getRequestedOrientation());
    }
}
