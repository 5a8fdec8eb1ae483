/*
 * Keeps an encrypted list of accounts in one file, with the most recent account first, and each
 * subclass chooses that file through getFilePath. Every operation reads the whole file, decrypts
 * and parses it with parse, changes the list in memory, then encrypts and rewrites the whole file,
 * so nothing is cached between calls. The head of the list is the current account: save moves or
 * inserts an account at index 0, and getCurrent returns index 0. Read and parse failures are
 * printed and become a null or missing result instead of being thrown.
 */
package cn.nordevik.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import cn.nordevik.sdk.model.Account;
import cn.nordevik.sdk.model.AccountList;
import cn.nordevik.sdk.util.FileIo;
import cn.nordevik.sdk.util.JsonCipher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class AbstractAccountStore implements AccountStore {

    @Override
    public void save(Account account, Context context) {
        if (account == null) {
            return;
        }
        try {
            // A non-empty token replaces the user name before matching and storing. For example,
            // an account with token "abc" and user name "bob" is stored and matched as "abc".
            if (!TextUtils.isEmpty(account.getToken())) {
                account.setUserName(account.getToken());
            }
            //load from file
            String content = FileIo.read(this.getFilePath());
            AccountList al = this.parse(content);
            List<Account> accounts = new LinkedList<>();
            // A missing, unreadable or empty file starts a new list that holds only this account.
            if (al == null || al.getAccounts().size() == 0) {
                al = new AccountList();
                accounts.add(account);
            } else {
                accounts.addAll(al.getAccounts());
                boolean contains = false;

                // Matching uses Account.equals. A match at index i > 0 is swapped with the head,
                // so saving C into [A,B,C] gives [C,B,A] and the passed object replaces the stored
                // entry. A match already at index 0 keeps the stored entry unchanged.
                for (int i = 0; i < accounts.size(); i++) {
                    Account item = accounts.get(i);
                    if (item.equals(account)) {
                        if (i != 0) {
                            Account tmp = accounts.get(0);
                            accounts.set(0, account);
                            accounts.set(i, tmp);
                        }
                        contains = true;
                    }
                }
                // An account not yet in the list goes to the front, so the last saved account
                // becomes the current one.
                if (!contains) {
                    ((LinkedList) accounts).addFirst(account);
                }
            }
            // The list is copied into an ArrayList, which remove2 later changes by index after
            // parsing.
            al.setAccounts(new ArrayList<>(accounts));
            //gen file content
            JsonCipher cipher = new JsonCipher();
            final String json = cipher.encrypt(al.toJson());
            FileIo.write(json, this.getFilePath());//write user info to file
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry whose user name equals the given account's user name, comparing
     * names rather than using equals. An account saved with a token is stored under that token, so
     * the caller must pass the same name. The file is rewritten only when an entry matches, and a
     * null user name on the passed account throws inside the try and is only printed.
     */
    @Override
    public void remove2(Account account, Context context) {
        if (account == null) {
            return;
        }
        try {
            //load from file
            String content = FileIo.read(this.getFilePath());
            AccountList al = this.parse(content);

            // If the file cannot be parsed or holds no accounts, it is deleted entirely.
            if (al == null || al.getAccounts().size() == 0) {
                FileIo.delete(this.getFilePath());
                return;
            }

            for (int i = 0; i < al.getAccounts().size(); i++) {
                Account item = al.getAccounts().get(i);
                if (account.getUserName().equals(item.getUserName())) {
                    al.getAccounts().remove(i);
                    //gen file content
                    JsonCipher cipher = new JsonCipher();
                    final String json = cipher.encrypt(al.toJson());
                    FileIo.write(json, this.getFilePath());//write user info to file
                    // The loop stops after the first removal, so the index shift from remove(i)
                    // never affects a later check.
                    break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the head of the stored list, or null when the file is missing, unreadable or empty.
     * The context parameter is not used.
     */
    @Override
    public Account getCurrent(Context context) {
        Account account = null;
        AccountList al = null;
        try {
            //load from file
            String content = FileIo.read(this.getFilePath());
            al = this.parse(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (al != null && al.getAccounts().size() > 0) {
            account = al.getAccounts().get(0);
        }
        return account;
    }

    /**
     * Returns the parsed list as it is. The result is null when the content is empty or parsing
     * fails before the list is built.
     */
    @Override
    public List<Account> getAll() {
        List<Account> list = null;
        AccountList al = null;
        try {
            //load from file
            String content = FileIo.read(this.getFilePath());
            al = this.parse(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (al != null) {
            list = al.getAccounts();
        }
        return list;
    }


    /**
     * Decrypts the content with JsonCipher and reads the "list" array, whose objects hold
     * "userName", "userPassword" and an optional "times". Empty content returns null. A
     * LinkedHashSet drops repeated accounts by equals and hashCode while keeping file order, so
     * the first copy wins. If an exception happens mid-loop, al already exists but setAccounts is
     * never called.
     */
    AccountList parse(final String content) {
        AccountList al = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                JsonCipher cipher = new JsonCipher();
                final String str = cipher.decrypt(content);
                JSONObject json = new JSONObject(str);
                JSONArray jsonArray = json.getJSONArray("list");
                al = new AccountList();
                Set<Account> tmp = new LinkedHashSet<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        // getString throws when a key is missing, which stops the whole parse, not
                        // just this item.
                        String userName = item.getString("userName");
                        String userPassword = item.getString("userPassword");
                        Account account = new Account(userName, userPassword);
                        if (item.has("times")) {
                            account.setLoginTimes(item.getInt("times"));
                        }
                        tmp.add(account);
                    }
                }
                al.setAccounts(new ArrayList<>(tmp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return al;
    }

    /**
     * Subclasses resolve this path once and cache it.
     */
    abstract String getFilePath();

}
