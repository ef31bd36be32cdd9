package com.selsarix.iptv.epg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of EpgService's "selsarix.iptv.support.live" action (AIDL style): other apps call isLiveSupported(from).
 */
public interface SupportLive extends IInterface {

    String DESCRIPTOR = "com.selsarix.iptv.epg.SupportLive";
    int TRANSACTION_isLiveSupported = IBinder.FIRST_CALL_TRANSACTION;

    boolean isLiveSupported(String from) throws RemoteException;

    abstract class SupportLiveStub extends Binder implements SupportLive {

        public SupportLiveStub() {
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
            if (code == TRANSACTION_isLiveSupported) {
                data.enforceInterface(DESCRIPTOR);
                boolean result = isLiveSupported(data.readString());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
