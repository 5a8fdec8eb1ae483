/*
 * Checks the saved-accounts dropdown on the account screen. Three accounts are saved in order, and
 * auto login opens for the last one. "Switch user" goes to LoginFragment, where the expand arrow
 * opens a PopupWindow listing the names newest first, with a marker on the last one used. Clearing
 * the middle row must remove it from both the list and AccountManager's store, keeping the order.
 */
package cn.nordevik.sdk;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtalix.sdk.Game;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.nordevik.sdk.account.AccountManager;
import cn.nordevik.sdk.fragment.LoginFragment;
import cn.nordevik.sdk.login.auto.AutoLoginFragment;
import cn.nordevik.sdk.model.Account;
import stubs.PlatformServer;

import static cn.nordevik.sdk.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {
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
    public void theDropdownListsMostRecentFirstAndRemovesOne() throws Exception {
        // The arguments are name and password pairs. player08 is saved last, so it counts as the
        // most recent and is the one auto login picks.
        AutoLoginTest.savedAccounts("player06", "abc123", "player07", "abc123", "player08", "abc123");
        Game game = Game.start();
        LoginActivity window = game.login();
        await(window, AutoLoginFragment.class);
        // "switch user" leaves the auto login for the account screen
        tap(window, "tv_change_user");
        await(window, LoginFragment.class);
        tap(window, "img_id_expend");
        // The popup is read from the application's shadow, since the dropdown is not part of the
        // fragment's view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Ids are looked up by name at run time through getIdentifier, as the screens themselves
        // do.
        ListView list = popup.getContentView().findViewById(window.getResources()
                .getIdentifier("hy_dropdown_listView", "id", window.getPackageName()));
        assertEquals(Arrays.asList("player08(上一次登录)", "player07", "player06"), rows(list));

        // Row 1 is player07. Its clear button removes that account, and the list is then read
        // again through the adapter.
        row(list, 1).findViewById(window.getResources()
                .getIdentifier("tv_login_select_account_clear", "id", window.getPackageName())).performClick();
        assertEquals(Arrays.asList("player08(上一次登录)", "player06"), rows(list));
        List<String> saved = new ArrayList<>();
        // getAll must list the remaining accounts in the same order as the dropdown, without the
        // marker.
        for (Account account : AccountManager.getInstance().getAll()) {
            saved.add(account.getUserName());
        }
        assertEquals(Arrays.asList("player08", "player06"), saved);
    }

    /**
     * Each call builds a fresh row view from the adapter (no view to reuse), so it reflects the
     * adapter's current data even though the ListView is never laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads each row's username text in adapter order; an empty adapter gives an empty list.
     */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(list.getResources()
                    .getIdentifier("tv_login_select_account_username", "id", list.getContext().getPackageName()))).getText().toString());
        }
        return names;
    }
}
