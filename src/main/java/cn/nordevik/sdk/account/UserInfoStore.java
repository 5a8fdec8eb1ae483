/*
 * Points the shared base store at a properties-named file inside a folder named after the package,
 * at the root of external storage. AccountManager only reads it, as a fallback when the data file
 * is empty.
 */
package cn.nordevik.sdk.account;

import android.app.Application;
import android.os.Environment;

import cn.nordevik.sdk.SdkCore;

import com.nordevik.sdk.proxy.HYGameSdk;

import java.io.File;

class UserInfoStore extends AbstractAccountStore {
    /**
     * Static and changed in place: the first getFilePath call under any key other than "naf"
     * switches the name for every instance.
     */
    static String fileName = "northwind_user_info.properties";
    private String filePath;

    @Override
    String getFilePath() {
        if (this.filePath == null) {
            if (!"naf".equals(HYGameSdk.getKey())) {
                fileName = "user_info.properties";
            }
            Application application = SdkCore.getInstance().getApplication();
            File dir = new File(Environment.getExternalStorageDirectory(), application.getPackageName());
            File file = new File(dir, fileName);
            this.filePath = file.getAbsolutePath();
        }
        return this.filePath;
    }
}
