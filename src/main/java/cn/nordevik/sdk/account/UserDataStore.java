/*
 * Resolves once where USER.DAT lives, based on API level, target SDK, storage permission and the
 * value of getKey(). It then moves a copy left in the app cache directory into the chosen place,
 * merging the two when both exist. mergeUserFiles combines two account files by user name and
 * removes the source only after a successful write.
 */
package cn.nordevik.sdk.account;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import cn.nordevik.sdk.SdkCore;
import cn.nordevik.sdk.model.Account;
import cn.nordevik.sdk.model.AccountList;
import cn.nordevik.sdk.util.FileIo;
import cn.nordevik.sdk.util.FileMover;
import cn.nordevik.sdk.util.JsonCipher;

import com.nordevik.sdk.proxy.HYGameSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class UserDataStore extends AbstractAccountStore {
    static final String FILE_NAME = "USER.DAT";
    /**
     * Cached, so resolving the path and migrating the cache copy happen only on the first call.
     */
    private String filePath;

    @Override
    String getFilePath() {
        if (filePath == null) {
            Application application = SdkCore.getInstance().getApplication();
            // True below API Q, or on Q when the app targets an SDK below Q. Every other case uses
            // the app-specific external files directory.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q || application.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q)) {
                // A result of 0 means the permission is granted. Without it, the file stays in the
                // cache directory and is migrated on a later run once the permission exists.
                if (application.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", Process.myPid(), Process.myUid()) == 0) {
                    // This default folder is kept only when getKey() returns "naf". "xy", "hy" and
                    // "bx" pick fixed folders, and any other key becomes the folder name itself.
                    filePath = Environment.getExternalStorageDirectory() + "/Android/data/northwind/USER.DAT";
                    if ("xy".equals(HYGameSdk.getKey())) {
                        filePath = Environment.getExternalStorageDirectory() + "/Android/data/bluefield/USER.DAT";
                    } else if ("hy".equals(HYGameSdk.getKey())) {
                        filePath = Environment.getExternalStorageDirectory() + "/Android/data/starlake/USER.DAT";
                    } else if ("bx".equals(HYGameSdk.getKey())) {
                        filePath = Environment.getExternalStorageDirectory() + "/Android/data/redcliff/USER.DAT";
                    } else if (!"naf".equals(HYGameSdk.getKey())) {
                        filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + HYGameSdk.getKey() + "/USER.DAT";
                    }
                    File file = new File(filePath);
                    File tmp = new File(application.getCacheDir(), "USER.DAT");
                    if (tmp.exists()) {
                        if (file.exists()) {
                            mergeUserFiles(tmp.getAbsolutePath(), filePath);
                        } else {
                            // The cache copy is deleted only when move reports success, so a
                            // failed move leaves it for the next run.
                            if (FileMover.move(tmp, file)) {
                                tmp.delete();
                            }
                        }
                    }
                } else {
                    filePath = new File(application.getCacheDir(), FILE_NAME).getAbsolutePath();
                }

            } else {
                File file = new File(application.getExternalFilesDir(null), "USER.DAT");
                filePath = file.getAbsolutePath();
                File tmp = new File(application.getCacheDir(), "USER.DAT");
                if (tmp.exists()) {
                    if (file.exists()) {
                        mergeUserFiles(tmp.getAbsolutePath(), filePath);
                    } else {
                        if (FileMover.move(tmp, file)) {
                            tmp.delete();
                        }
                    }
                }
            }
        }
        return filePath;
    }


    /**
     * When both files hold accounts, they are merged by user name in a LinkedHashMap. Destination
     * order comes first, source entries replace same-named ones in place, and new source names are
     * appended: dst [a,b] with src [b',c] gives [a,b',c]. When only the source has accounts, it is
     * written as it is. Returns true only when the write succeeds and the source was deleted.
     */
    private boolean mergeUserFiles(String srcFilePath, String dstFilePath) {
        boolean suc = false;
        String srcContent = FileIo.read(srcFilePath);
        String dstContent = FileIo.read(dstFilePath);

        AccountList srcAccountList = this.parse(srcContent);
        AccountList dstAccountList = this.parse(dstContent);
        if (dstAccountList != null && dstAccountList.getAccounts().size() > 0) {
            if (srcAccountList != null && srcAccountList.getAccounts().size() > 0) {
                Map<String, Account> map = new LinkedHashMap<>();
                for (int i = 0; i < dstAccountList.getAccounts().size(); i++) {
                    Account account = dstAccountList.getAccounts().get(i);
                    map.put(account.getUserName(), account);
                }
                for (int i = 0; i < srcAccountList.getAccounts().size(); i++) {
                    Account account = srcAccountList.getAccounts().get(i);
                    map.put(account.getUserName(), account);
                }
                dstAccountList.setAccounts(new ArrayList(map.values()));
            }
            srcAccountList = dstAccountList;
        } else if (srcAccountList != null && srcAccountList.getAccounts().size() > 0) {
        } else {
            // Neither file holds accounts, so the check below fails, nothing is written and the
            // source file is kept.
            srcAccountList = dstAccountList;
        }
        if (srcAccountList != null && srcAccountList.getAccounts().size() > 0) {
            JsonCipher cipher = new JsonCipher();
            final String json = cipher.encrypt(srcAccountList.toJson());
            if (FileIo.write(json, dstFilePath)) {
                new File(srcFilePath).delete();
                suc = true;
            }
        }
        return suc;
    }


}
