/*
 * Runs on the thread started by CommonSdk.attachBaseContext. It reflectively calls a static
 * InitEntry(Context) on a helper class loaded by name, then calls DeviceInfo.getInstance with the
 * application.
 */
package cn.nordevik.sdk.pay;

import android.app.Application;
import android.content.Context;

import fusion.device.communal.utils.various.DeviceInfo;

import java.lang.reflect.Method;

class OaidInitTask implements Runnable {

    final CommonSdk owner;

    final Application application;

    OaidInitTask(CommonSdk owner, Application application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            Class cls = Class.forName("com.pritaro.OaidUtil");
            Method method = cls.getDeclaredMethod("InitEntry", Context.class);
            // Any failure here, including a missing class, is only printed, so DeviceInfo still
            // gets initialised.
            method.invoke(null, this.application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceInfo.getInstance(this.application);
    }
}
