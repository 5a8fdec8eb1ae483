/*
 * Hand-written AIDL pair for a single getOaid call. asInterface returns the local object when the
 * binder lives in this process, and otherwise wraps it in Proxy. Proxy sends the call as an
 * interface token, then the transaction, then an exception check, then the string reply.
 */
package com.openid.device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the open-ID service that ServiceConnect binds (action
 * com.uodis.opendevice.OPENIDS_SERVICE). The descriptor and the transaction code are the ones the
 * service answers to, so they stay as the service names them whatever this package is called.
 */
public interface OpenDeviceIdService extends IInterface {

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements OpenDeviceIdService {
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
        /**
         * FIRST_CALL_TRANSACTION is the first code AIDL gives out, so getOaid, the only method,
         * takes it.
         */
        static final int TRANSACTION_getOaid = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object for callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static OpenDeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A match means caller and service share the process, so no parcel round trip is
            // needed.
            if (iin instanceof OpenDeviceIdService) {
                return (OpenDeviceIdService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements OpenDeviceIdService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getOaid, data, reply, 0);
                    // readException rethrows an exception the service wrote before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool on every path, including a RemoteException
                    // from transact.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
