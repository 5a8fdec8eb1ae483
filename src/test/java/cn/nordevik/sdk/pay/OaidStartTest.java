/*
 * Runs OaidInitTask on the test thread with a new CommonSdk and the application, capturing
 * whatever that thread writes to System.err. The task must print nothing, and DeviceInfo's OAID
 * must stay empty. Only the test thread's bytes are kept, so output from other threads cannot fail
 * the test.
 */
package cn.nordevik.sdk.pay;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import fusion.device.communal.utils.various.DeviceInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OaidStartTest {

    @Test
    public void theStartsOaidTaskRunsThroughOaidUtil() {
        // the task that the Application's attachBaseContext starts on its own thread; it prints what fails
        Application app = RuntimeEnvironment.getApplication();
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        final Thread self = Thread.currentThread();
        PrintStream err = System.err;
        // The capturing stream takes one byte at a time and checks the writing thread on each
        // byte.
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                if (Thread.currentThread() == self) {
                    printed.write(b);
                }
            }
        }, true));
        try {
            new OaidInitTask(new CommonSdk(), app).run();
        } finally {
            // Restored in finally, so a throwing task does not leave System.err redirected for
            // later tests.
            System.setErr(err);
        }
        assertEquals("", printed.toString());
        // the MSA stand-in is a device without OAID support
        assertEquals("", DeviceInfo.getInstance(app).getOaid());
    }
}
