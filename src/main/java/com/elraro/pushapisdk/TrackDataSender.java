/*
 * Defines a binder interface with one call that hands a TrackData to another process, plus the
 * stub and proxy that carry it. A caller turns a bound IBinder into a TrackDataSender through
 * Stub.asInterface. The proxy it gets writes the descriptor token, a presence int and the
 * parcelled data, then issues transaction code 1. On the receiving side Stub.onTransact checks the
 * token, rebuilds the TrackData or null and calls the implementation's sendTrackData. Both sides
 * must use the same descriptor string and code for calls to match.
 */
package com.elraro.pushapisdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TrackDataSender extends IInterface {
    void sendTrackData(TrackData trackData) throws RemoteException;

    /**
     * The service side subclasses this and implements sendTrackData, which onTransact calls for
     * each incoming transaction.
     */
    public static abstract class Stub extends Binder implements TrackDataSender {

        public static TrackDataSender asInterface(IBinder binder) {
            // A null binder yields null, so callers must check the result before calling
            // sendTrackData.
            if (binder == null)
                return null;
            // Same-process callers get the local object directly; others get a proxy that marshals
            // calls over the binder.
            IInterface iInterface = binder.queryLocalInterface("com.elraro.pushapisdk.ITrackDataSender");
            if (iInterface != null && iInterface instanceof TrackDataSender)
                return (TrackDataSender)iInterface;
            return new Proxy2(binder);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            TrackData trackData;
            // Only code 1, the code Proxy2 transacts with, is treated as sendTrackData.
            if (code != 1) {
                // INTERFACE_TRANSACTION answers with the descriptor.
                if (code != INTERFACE_TRANSACTION)
                    return super.onTransact(code, data, reply, flags);
                reply.writeString("com.elraro.pushapisdk.ITrackDataSender");
                return true;
            }
            // Throws SecurityException if the token differs from the descriptor Proxy2 writes.
            data.enforceInterface("com.elraro.pushapisdk.ITrackDataSender");
            // Leading int flags presence: 0 means a null TrackData, matching what Proxy2 writes.
            if (data.readInt() != 0) {
                trackData = TrackData.CREATOR.createFromParcel(data);
            } else {
                trackData = null;
            }
            sendTrackData(trackData);
            // An empty exception header tells the caller's readException that the call succeeded.
            reply.writeNoException();
            return true;
        }

        private static class Proxy2 implements TrackDataSender {
            private IBinder remote;
            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void sendTrackData(TrackData trackData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.elraro.pushapisdk.ITrackDataSender");
                    if (trackData != null) {
                        data.writeInt(1);
                        trackData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so it blocks until the remote onTransact
                    // returns.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows a remote-side exception here; parcels are recycled in finally
                    // either way.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
