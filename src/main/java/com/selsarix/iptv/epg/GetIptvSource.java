package com.selsarix.iptv.epg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of EpgService's "selsarix.iptv.get.iptv.source" action (AIDL style): other apps call getIptvSource(from).
 */
public interface GetIptvSource extends IInterface {

    String DESCRIPTOR = "com.selsarix.iptv.epg.GetIptvSource";
    int TRANSACTION_getIptvSource = IBinder.FIRST_CALL_TRANSACTION;

    String getIptvSource(String from) throws RemoteException;

    abstract class GetIptvSourceStub extends Binder implements GetIptvSource {

        public GetIptvSourceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getIptvSource) {
                data.enforceInterface(DESCRIPTOR);
                String result = getIptvSource(data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
