/*
 * Stand-in, not part of the product: the install listener AIDL interface of the device's remote
 * download manager (com.selsarix.x.downloadmanager), which can't be had here. DownloadInterface
 * hands such listeners over the binder; no callback of them is called in the tree, so the
 * interface has none: the Stub turns a binder back into a listener (the local one in the same
 * process, else one that carries the remote binder).
 */
package com.selsarix.downloadmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface InstallListener extends IInterface {

    abstract class InstallListenerStub extends Binder implements InstallListener {
        private static final String DESCRIPTOR = "com.selsarix.x.downloadmanager.IInstallListener";

        public InstallListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static InstallListener asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof InstallListener) {
                return (InstallListener) local;
            }
            return new InstallListener() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
