/*
 * Simulates a crash on a device that cannot reach the crash server. Storage is mounted,
 * permissions are granted, and the HTTP and HTTPS proxies point at a closed local port. The
 * installed CrashHandler's handleCrash is then called directly. The crash must be saved as exactly
 * one log file holding the exception's text, and a CrashReportTask run whose upload fails must
 * leave that file in place.
 */
package cn.nordevik.sdk.crash;

import android.Manifest;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void aCrashIsSavedWhenItsUploadFailsAndTheNextFailedUploadKeepsIt() throws Exception {
        // the device: storage mounted and granted, and no way out to the crash server (a proxy that refuses)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int closed;
        // Binding port 0 takes a free port, and closing the socket at once leaves a port nothing
        // listens on, so connections through the proxy are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        for (String scheme : new String[]{"http", "https"}) {
            // Both schemes are set, so the upload fails whichever one the crash server uses.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(closed));
        }

        // the application installed the handler; uncaughtException would end the process after this part
        ((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).handleCrash(new IllegalStateException("boom"));
        // The log directory is read from the external storage root, which the mounted state makes
        // available.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "Android/data/sampleco/samplecocrash").listFiles();
        // Exactly one file, holding the message of the exception passed in.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("java.lang.IllegalStateException: boom"));

        // what the SDK's init runs on its own thread: upload the saved logs, delete those uploaded
        new CrashReportTask(CrashHandler.getInstance()).run();
        // The same File is checked after the failed upload, so the test passes only if the file
        // was neither deleted nor moved.
        assertTrue(logs[0].exists());
    }
}
