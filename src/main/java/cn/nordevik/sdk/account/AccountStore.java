/*
 * The contract shared by the file-backed stores and AccountManager: save an account, remove one,
 * read the current one and list them all.
 */
package cn.nordevik.sdk.account;

import android.content.Context;

import cn.nordevik.sdk.model.Account;

import java.util.List;

public interface AccountStore {

    void save(Account account, Context context);

    void remove2(Account account, Context context);

    Account getCurrent(Context context);

    List<Account> getAll();


}
