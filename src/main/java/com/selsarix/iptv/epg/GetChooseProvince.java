package com.selsarix.iptv.epg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of EpgService's "selsarix.iptv.get.choose.province" action (AIDL style): other apps call getChooseProvince(from).
 */
public interface GetChooseProvince extends IInterface {

    String DESCRIPTOR = "com.selsarix.iptv.epg.GetChooseProvince";
    int TRANSACTION_getChooseProvince = IBinder.FIRST_CALL_TRANSACTION;

    String getChooseProvince(String from) throws RemoteException;

    abstract class GetChooseProvinceStub extends Binder implements GetChooseProvince {

        public GetChooseProvinceStub() {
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
            if (code == TRANSACTION_getChooseProvince) {
                data.enforceInterface(DESCRIPTOR);
                String result = getChooseProvince(data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
