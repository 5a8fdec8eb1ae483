/*
 * Binds to a service chosen by a fixed action and package. Once connected, it reads the OAID
 * through the OpenDeviceIdService AIDL stub and passes a non-empty value to DeviceInterface.onGet.
 * Nothing is delivered if the bind does not connect, the OAID is empty, the listener is null or
 * the remote call throws.
 */
package com.valtato.monitor.sdk.baidu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.openid.device.aidl.OpenDeviceIdService;

public class ServiceConnect {
    public static void connect(Context context, final DeviceInterface anInterface) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // The return value of bindService is not checked, so a failed bind gives no callback and
        // no error to the caller.
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    OpenDeviceIdService idService = OpenDeviceIdService.Stub.asInterface(service);
                    // getOaid is called over the binder twice, once for the emptiness check and
                    // once for delivery.
                    if (!TextUtils.isEmpty(idService.getOaid()) && anInterface != null) {
                        anInterface.onGet(idService.getOaid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }
}
