/*
 * Stand-in, not part of the product: the download listener AIDL interface of the device's remote
 * download manager (com.selsarix.x.downloadmanager), which can't be had here. DownloadInterface
 * hands such listeners over the binder; no callback of them is called in the tree, so the
 * interface has none: the Stub turns a binder back into a listener (the local one in the same
 * process, else one that carries the remote binder).
 */
package com.selsarix.downloadmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DownloadListener extends IInterface {

    abstract class DownloadListenerStub extends Binder implements DownloadListener {
        private static final String DESCRIPTOR = "com.selsarix.x.downloadmanager.IDownloadListener";

        public DownloadListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static DownloadListener asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DownloadListener) {
                return (DownloadListener) local;
            }
            return new DownloadListener() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
