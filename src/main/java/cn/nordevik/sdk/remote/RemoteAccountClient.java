/*
 * Every public call reads the whole file, changes the list in memory and writes the whole list
 * back. The three public methods are synchronized on the one instance, so calls within the process
 * never interleave; other processes writing the same file are not coordinated. load and store both
 * check isAvailable, so without mounted storage and the write permission reads give an empty list
 * and writes are dropped. Entries are copied in and created fresh on loading, so the list never
 * holds a caller's Session.
 */
package cn.nordevik.sdk.remote;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import cn.nordevik.sdk.model.Session;
import cn.nordevik.sdk.util.FileIo;
import cn.nordevik.sdk.util.JsonCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Account list kept in shared storage, outside the app's private data, so other games on the
 * device (and a reinstall) can offer the same accounts. The account stores read it only when
 * their own files are empty. Entries are user name, password and mobile, newest first, in a JSON
 * list encoded with JsonCipher. Without storage permission it holds nothing.
 */
public class RemoteAccountClient {
    /**
     * Appended to the external storage root in getFilePath, so every app using this path reaches
     * the same file.
     */
    private static final String FILE_PATH = "/Android/data/northwind/SESSION.DAT";
    private static RemoteAccountClient instance;
    private final Context context;

    private RemoteAccountClient(Context context) {
        // The application context is kept when there is one, so the singleton keeps no activity
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static synchronized RemoteAccountClient getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteAccountClient(context);
        }
        return instance;
    }

    public static RemoteAccountClient of(Application application) {
        return getInstance(application);
    }

    /**
     * The saved accounts, newest first; empty when there are none.
     */
    public synchronized Session[] getSessions() {
        List<Session> list = load();
        return list.toArray(new Session[list.size()]);
    }

    /**
     * Puts the account first, replacing an entry with the same user name.
     */
    public synchronized void saveUser(Session session) {
        // Nameless entries are never written, matching load, which drops them.
        if (session == null || TextUtils.isEmpty(session.userName)) {
            return;
        }
        List<Session> list = load();
        // Names are compared exactly, case included, so "Ann" and "ann" are two entries.
        int index = indexOf(list, session.userName);
        if (index >= 0) {
            list.remove(index);
        }
        // Example: list [b, a, c] and saving a gives [a, b, c].
        list.add(0, copy(session));
        store(list);
    }

    /**
     * Replaces the entry with the same user name where it stands (e.g. a new password or mobile);
     * an account not yet saved is added first.
     */
    public synchronized void updateUser(Session session) {
        if (session == null || TextUtils.isEmpty(session.userName)) {
            return;
        }
        List<Session> list = load();
        int index = indexOf(list, session.userName);
        if (index >= 0) {
            // Example: list [b, a, c] and updating a gives [b, a', c], keeping the order.
            list.set(index, copy(session));
        } else {
            list.add(0, copy(session));
        }
        store(list);
    }

    /**
     * Returns the first exact match or -1; userName must not be null, which both callers ensure.
     */
    private static int indexOf(List<Session> list, String userName) {
        for (int i = 0; i < list.size(); i++) {
            if (userName.equals(list.get(i).userName)) {
                return i;
            }
        }
        return -1;
    }

    private static Session copy(Session session) {
        Session item = new Session();
        item.userName = session.userName;
        item.password = session.password;
        item.mobile = session.mobile;
        return item;
    }

    private boolean isAvailable() {
        // checkPermission returns 0 (PackageManager.PERMISSION_GRANTED) when granted; the same
        // test guards reading as well as writing.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", Process.myPid(), Process.myUid()) == 0;
    }

    private String getFilePath() {
        return Environment.getExternalStorageDirectory() + FILE_PATH;
    }

    private List<Session> load() {
        List<Session> list = new ArrayList<>();
        if (!isAvailable()) {
            return list;
        }
        // A missing or unreadable file gives "", which the next check turns into an empty list.
        String content = FileIo.read(getFilePath());
        if (TextUtils.isEmpty(content)) {
            return list;
        }
        try {
            // On any decode or parse failure the entries added before it are still returned.
            JSONObject root = new JSONObject(new JsonCipher().decrypt(content));
            JSONArray array = root.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Session session = new Session();
                // optString gives "" for a missing key, so loaded fields are never null.
                session.userName = item.optString("userName");
                session.password = item.optString("password");
                session.mobile = item.optString("mobile");
                if (!TextUtils.isEmpty(session.userName)) {
                    list.add(session);
                }
            }
        } catch (Exception e) {
            // The failure is only printed; a following save stores just what was loaded, replacing
            // the old content.
            e.printStackTrace();
        }
        return list;
    }

    private void store(List<Session> list) {
        if (!isAvailable()) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (Session session : list) {
                JSONObject item = new JSONObject();
                item.put("userName", session.userName);
                item.put("password", session.password == null ? "" : session.password);
                item.put("mobile", session.mobile == null ? "" : session.mobile);
                array.put(item);
            }
            JSONObject root = new JSONObject();
            root.put("list", array);
            // The whole file is rewritten on every change; FileIo.write creates missing parent
            // directories.
            FileIo.write(new JsonCipher().encrypt(root.toString()), getFilePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
