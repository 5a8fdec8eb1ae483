/*
 * Saves two accounts through RemoteAccountClient, the way another game of the platform would, into
 * the shared list. It then checks that a game reading through AccountManager takes the newest of
 * them as its current account. The read is made twice, and both reads must agree. Storage is
 * mounted and write permission granted before any save, so the shared list can be written and
 * read.
 */
package cn.nordevik.sdk.account;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cn.nordevik.sdk.model.Session;
import cn.nordevik.sdk.remote.RemoteAccountClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedAccountsTest {

    @Test
    public void theNewestSharedAccountStaysCurrentOnceCopied() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // another game of the platform saved two accounts in the shared list, player09 last
        for (String name : new String[]{"player08", "player09"}) {
            // Each Session is filled field by field with only a name and a password; the saves run
            // in array order, so player09 is saved last.
            Session session = new Session();
            session.userName = name;
            session.password = "abc123";
            RemoteAccountClient.getInstance(app).saveUser(session);
        }
        AccountManager store = AccountManager.getInstance();
        // player09 was saved after player08, so it must be the current account here and again on
        // the second read.
        assertEquals("player09", store.getCurrent(app).getUserName());
        // the second call reads the game's own file, where the shared accounts were copied
        assertEquals("player09", store.getCurrent(app).getUserName());
    }
}
