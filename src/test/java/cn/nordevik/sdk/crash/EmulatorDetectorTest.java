/*
 * Checks that EmulatorDetector.getArmFlag reads system properties, which are overridden through
 * Robolectric's shadow. One emulator-like value turns the result into "1" even though the other
 * properties still describe a physical phone.
 */
package cn.nordevik.sdk.crash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {
    @Test
    public void anyEmulatorPropertyMarksTheDeviceWhateverTheLaterOnesSay() {
        String[][] phone = {{"ro.hardware", "qcom"}, {"ro.kernel.qemu", "0"}, {"ro.product.device", "cepheus"},
                {"ro.product.model", "MI 9"}, {"ro.product.brand", "Xiaomi"}, {"ro.product.name", "cepheus"},
                {"ro.build.fingerprint", "Xiaomi/cepheus/cepheus:11/RKQ1.200826.002:user/release-keys"},
                {"ro.product.manufacturer", "Xiaomi"}};
        for (String[] property : phone) {
            ShadowSystemProperties.override(property[0], property[1]);
        }
        assertEquals("0", EmulatorDetector.getArmFlag());
        // Only ro.kernel.qemu changes here; every other property keeps the phone's value set
        // above.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertEquals("1", EmulatorDetector.getArmFlag());
    }
}
