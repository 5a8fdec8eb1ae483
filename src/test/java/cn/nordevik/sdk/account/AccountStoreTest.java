/*
 * Checks the account list's order when a saved account logs in again. Three accounts are saved,
 * then the middle one is saved again with a new password. The list must hold that account once,
 * first, with the new password, and the other two must keep their newest-first order. The store
 * comes from getInstance, so the same object serves every call in the test.
 */
package cn.nordevik.sdk.account;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.nordevik.sdk.model.Account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Test
    public void aNewLoginOfASavedAccountPutsItFirstOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Write permission is granted before any save, since every save is passed the application
        // as its context.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountManager store = AccountManager.getInstance();
        for (String name : new String[]{"player06", "player07", "player08"}) {
            store.save(new Account(name, "abc123"), app);
        }
        store.save(new Account("player07", "new123"), app);
        List<String> saved = new ArrayList<>();
        for (Account account : store.getAll()) {
            saved.add(account.getUserName() + "/" + account.getPassword());
        }
        // Trace: saving 06, 07, 08 gives 08, 07, 06, newest first. Saving 07 again leaves a single
        // 07 entry at the front, so the list becomes 07, 08, 06, and 07 carries the newer
        // password.
        assertEquals(Arrays.asList("player07/new123", "player08/abc123", "player06/abc123"), saved);
        // The current account follows the latest save, not the first account saved.
        assertEquals("player07", store.getCurrent(app).getUserName());
    }
}
