/*
 * Stand-in for the analytics SDK's internal IOpenDeviceIdentifier (outside code, not served): the binder interface of the device's open identifier service.
 */
package com.baidu.mobstat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenDeviceIdentifier extends IInterface {

    String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION;

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements IOpenDeviceIdentifier {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenDeviceIdentifier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IOpenDeviceIdentifier ? (IOpenDeviceIdentifier) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_GET_OAID) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            reply.writeNoException();
            reply.writeString(getOaid());
            return true;
        }
    }

    class Proxy implements IOpenDeviceIdentifier {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_GET_OAID, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
