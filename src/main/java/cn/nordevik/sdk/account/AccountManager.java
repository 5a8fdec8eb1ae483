/*
 * A process-wide singleton that sends writes to UserDataStore and reads through a chain of
 * fallbacks. Reads try the data file first, then UserInfoStore, then the sessions from
 * RemoteAccountClient. Whatever a fallback finds is copied into the data file, so later reads hit
 * it directly. Only fileStore is ever written, and infoStore is only read.
 */
package cn.nordevik.sdk.account;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.nordevik.sdk.remote.RemoteAccountClient;
import cn.nordevik.sdk.SdkCore;
import cn.nordevik.sdk.model.Account;
import cn.nordevik.sdk.model.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class AccountManager implements AccountStore {
    /**
     * Guards save and remove2 only. The fallback saves inside getCurrent and getAll run without
     * this lock.
     */
    private final Object lock = new Object();
    private AccountStore fileStore = new UserDataStore();
    private AccountStore infoStore = new UserInfoStore();
    /**
     * Set through setExecutor but never read in this class.
     */
    private ExecutorService executor;

    private AccountManager() {
    }

    /**
     * Uses the holder idiom: the instance is created on first use, and class initialization makes
     * that thread-safe.
     */
    public static AccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void save(final Account account, final Context context) {
        synchronized (lock) {
            fileStore.save(account, context);
        }
    }

    @Override
    public void remove2(final Account account, final Context context) {
        synchronized (lock) {
            fileStore.remove2(account, context);
        }
    }

    @Override
    public Account getCurrent(Context context) {
        Account account = fileStore.getCurrent(context);
        // The fallback saves use the application context instead of the caller's context.
        Application application = SdkCore.getInstance().getApplication();
        if (account == null) {
            account = infoStore.getCurrent(context);
            if (account != null) {
                fileStore.save(account, application);
            }
        }

        if (account == null) {
            RemoteAccountClient client = RemoteAccountClient.of(application);
            Session[] sessions = client.getSessions();
            if (sessions != null && sessions.length > 0) {
                // Sessions are saved from last to first, so sessions[0] is saved last and ends up
                // at the head of the data file. Because save renames an account to its token, the
                // stored entry is named by mobile when one exists, while the returned account
                // keeps userName.
                for (int i = sessions.length - 1; i >= 0; i--) {
                    Account item = new Account();
                    item.setUserName(sessions[i].userName);
                    item.setPassword(sessions[i].password);
                    item.setToken(sessions[i].mobile);
                    fileStore.save(item, application);
                }
                account = new Account();
                account.setUserName(sessions[0].userName);
                account.setPassword(sessions[0].password);
                account.setToken(sessions[0].mobile);
            }
        }

        return account;
    }

    /**
     * When the data file is empty, each account from UserInfoStore is saved in turn, and each save
     * puts its account at the front. Info-store order [A,B] is therefore written as [B,A], while
     * the returned list keeps [A,B].
     */
    @Override
    public List<Account> getAll() {
        List<Account> list = fileStore.getAll();
        Application application = SdkCore.getInstance().getApplication();
        if (list == null || list.size() <= 0) {
            list = infoStore.getAll();
            if (list != null && list.size() > 0) {
                for (Account account : list) {
                    fileStore.save(account, application);
                }
            }
        }
        if (list == null || list.size() <= 0) {
            RemoteAccountClient client = RemoteAccountClient.of(application);
            Session[] sessions = client.getSessions();
            if (sessions != null && sessions.length > 0) {
                list = new ArrayList<>();
                // Iterating backwards together with add(0, item) returns the sessions in their
                // original order [s0, s1, ...], and it also leaves s0 at the head of the data
                // file. Here the user name prefers mobile, which matches what save does with the
                // token.
                for (int i = sessions.length - 1; i >= 0; i--) {
                    Account item = new Account();
                    if (!TextUtils.isEmpty(sessions[i].mobile)) {
                        item.setUserName(sessions[i].mobile);
                    } else {
                        item.setUserName(sessions[i].userName);
                    }
                    item.setPassword(sessions[i].password);
                    item.setToken(sessions[i].mobile);
                    fileStore.save(item, application);
                    list.add(0, item);
                }
            }
        }

        return list;
    }

    private static class InstanceHolder {
        private static final AccountManager INSTANCE = new AccountManager();

    }
}
