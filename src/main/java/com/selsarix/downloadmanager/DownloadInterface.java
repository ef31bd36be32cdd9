/*
 * Defines a cross-process contract for managing downloads by string id: checking whether one
 * exists or is running, deleting, renaming, resuming, fetching its info, pushing a progress value,
 * and registering or removing three kinds of listener callbacks. On the server side,
 * Stub.onTransact decodes each incoming Parcel and dispatches to the abstract methods that a
 * service implements. On the client side, Proxy2 encodes the same arguments in the same order,
 * calls transact with a numeric code, and decodes the reply. Every request starts with the
 * descriptor token, and every reply starts with the exception marker. Listener objects cross the
 * process boundary as binders and are rebuilt on the receiving side by their own stub classes.
 */
package com.selsarix.downloadmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Hand-written Binder interface for a remote download service. Both Stub and Proxy2 use the
 * descriptor "com.selsarix.x.downloadmanager.IDownloadInterface" and transaction codes 1 to 13; all
 * three (client, server, and the constants) must agree.
 */
public interface DownloadInterface extends IInterface {

    /**
     * A service extends this class, implements the methods declared in DownloadInterface, and
     * hands the Stub instance out as its binder; incoming calls then arrive in onTransact on a
     * Binder thread.
     */
    public static abstract class Stub extends Binder implements DownloadInterface {

        /**
         * Returns null for a null binder. Within the same process it returns the local object
         * directly; otherwise it wraps the binder in Proxy2 so calls go through transact.
         */
        public static DownloadInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // queryLocalInterface matches on this exact descriptor string; if no local
                // IInterface was attached under it, the result is null and a Proxy2 is built
                // instead.
                android.os.IInterface localInterface = binder.queryLocalInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                // The instanceof check already rules out null, so the null test is redundant but
                // harmless.
                return (localInterface != null && localInterface instanceof DownloadInterface) ?
                        (DownloadInterface) localInterface : new Proxy2(binder);
            }
        }

        /**
         * Server side: each case checks the interface token, reads arguments in the order Proxy2
         * wrote them, calls the implementation, then writes the no-exception marker before any
         * result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The try covers the whole switch so that a RemoteException from super.onTransact is
            // routed through sneakyThrow.
            try {
                // The case labels are literal numbers that must equal the constants at the bottom
                // of Stub; for example, case 7 is what Proxy2 sends as ADD_DOWNLOAD_LISTENER.
                switch (code) {
                    // Answers the framework's descriptor query; no interface token is present in
                    // this request, so none is enforced.
                    case INTERFACE_TRANSACTION:
                        // Only the descriptor string goes into the reply for this framework code,
                        // with no exception marker in front of it.
                        reply.writeString("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // Returning true tells Binder that this code was handled and the reply is
                        // complete.
                        return true;
                    case 1:
                        // enforceInterface consumes the token that Proxy2 wrote first and throws a
                        // SecurityException on a mismatch, so it has to run before any argument is
                        // read.
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // If the client wrote a null id, readString yields null, and it is passed
                        // to the implementation unchanged.
                        boolean exists = this.exists(data.readString());
                        // writeNoException writes the zero marker that the proxy's readException
                        // consumes before it reads the result int.
                        reply.writeNoException();
                        // Booleans travel as int 1 or 0; the proxy treats any nonzero value as
                        // true.
                        reply.writeInt(exists ? 1 : 0);
                        return true;
                    // The reply layout is identical to case 1, so Proxy2.isDownloading decodes it
                    // with the same int-to-boolean test.
                    case 2:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        boolean downloading = this.isDownloading(data.readString());
                        reply.writeNoException();
                        reply.writeInt(downloading ? 1 : 0);
                        return true;
                    case 3:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // Same shape as cases 1 and 2: one string in, one boolean-as-int out.
                        boolean deleted = this.delete(data.readString());
                        reply.writeNoException();
                        reply.writeInt(deleted ? 1 : 0);
                        return true;
                    case 4:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // The implementation may return null here; the branch below encodes that
                        // case rather than calling writeToParcel on null.
                        DownloadInfo info = this.getDownloadInfo(data.readString());
                        reply.writeNoException();
                        // A leading int flag marks whether a DownloadInfo follows, so a null
                        // result can be sent; the proxy reads the same flag before calling
                        // CREATOR.
                        if (info != null) {
                            reply.writeInt(1);
                            // DownloadInfo.writeToParcel ignores flags.
                            info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            // Nothing follows the 0 flag, so the proxy returns null without
                            // touching DownloadInfo.CREATOR.
                            reply.writeInt(0);
                        }
                        return true;
                    case 5:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // The two strings are read as id then name, in the order Proxy2.rename
                        // writes them; Java evaluates arguments left to right.
                        boolean renamed = this.rename(data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(renamed ? 1 : 0);
                        return true;
                    case 6:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // Code 6 follows the single-id, boolean-reply layout used by codes 1 to 3.
                        boolean resumed = this.resume(data.readString());
                        reply.writeNoException();
                        reply.writeInt(resumed ? 1 : 0);
                        return true;
                    case 7:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // The listener arrives as a binder and is converted back with its own
                        // Stub; a null binder from the client stays null.
                        this.addProgressListener(data.readString(),
                                DownloadListener.DownloadListenerStub.asInterface(data.readStrongBinder()));
                        // Listener registration has no return value, so the reply holds only the
                        // exception marker, which the proxy still reads.
                        reply.writeNoException();
                        return true;
                    case 8:
                        // Removal decodes its arguments exactly as case 7 does: the id string,
                        // then the listener binder.
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        this.removeProgressListener(data.readString(),
                                DownloadListener.DownloadListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // Code 9 carries an InstallListener for what the interface calls a status
                        // listener; Proxy2.addStatusListener sends it as ADD_LISTENER, which
                        // equals 9.
                        this.addStatusListener(data.readString(),
                                InstallListener.InstallListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 10:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        this.removeStatusListener(data.readString(),
                                InstallListener.InstallListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 11:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // Code 11 carries an UnInstallListener for what the interface calls a
                        // complete listener, matching ADD_COMPLETE_LISTENER on the proxy side.
                        this.addCompleteListener(data.readString(),
                                UnInstallListener.UnInstallListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 12:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        this.removeCompleteListener(data.readString(),
                                UnInstallListener.UnInstallListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 13:
                        data.enforceInterface("com.selsarix.x.downloadmanager.IDownloadInterface");
                        // Reads the id string and then the progress int, the order
                        // Proxy2.updateProgress writes them; reading them the other way round
                        // would misparse the Parcel.
                        boolean updated = this.updateProgress(data.readString(), data.readInt());
                        reply.writeNoException();
                        // Like the other boolean replies, true is sent as 1, and Proxy2 maps any
                        // nonzero value back to true.
                        reply.writeInt(updated ? 1 : 0);
                        return true;
                }
                // Unknown codes go to Binder's default handling, which returns false for codes it
                // does not know.
                return super.onTransact(code, data, reply, flags);
            } catch (RemoteException e) {
                // Interface methods do not declare RemoteException, so any checked exception is
                // rethrown unchanged and unchecked, without wrapping.
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original Throwable is thrown as is; the
            // declared RuntimeException return is never actually produced and only lets callers
            // write "throw".
            throw (T) thrown;
        }

        /**
         * Client proxy: each method writes the token and arguments, calls transact synchronously
         * (flags 0), then reads the exception marker before any result.
         */
        private static class Proxy2 implements DownloadInterface {
            /**
             * The remote (or local) binder that every proxy method transacts on; asBinder hands it
             * back so this proxy can itself be written into another Parcel.
             */
            private IBinder binder;

            /**
             * Built only by Stub.asInterface, when no local object is registered under the
             * descriptor.
             */
            Proxy2(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            /**
             * Sent with the literal code 1, which matches case 1 in onTransact.
             */
            public boolean exists(String id) {
                try {
                    boolean result;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    // Both Parcels come from the shared pool and are recycled in finally, so they
                    // are returned even when transact or readException throws; they must not be
                    // used after the call.
                    try {
                        // The token has to be written first because the server's enforceInterface
                        // reads it before anything else.
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        // Flags 0 make this a blocking call that returns only after the server's
                        // onTransact has filled the reply; a one-way flag would leave the reply
                        // empty for the reads below.
                        this.binder.transact(1, data, reply, 0);
                        // Rethrows an exception the remote side wrote into the reply; it has to be
                        // read before the result int.
                        reply.readException();
                        // Decodes the 1-or-0 int the server wrote; any nonzero value counts as
                        // true.
                        if (reply.readInt() == 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    // The result is set on both branches before the finally recycles the Parcels,
                    // so returning after recycling is valid.
                    return result;
                } catch (RemoteException e) {
                    // transact declares RemoteException, for example when the remote process has
                    // died, and it leaves this method unchecked through sneakyThrow.
                    throw sneakyThrow(e);
                }
            }

            public boolean isDownloading(String id) {
                try {
                    boolean result;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        // Literal code 2, which matches case 2 on the server.
                        this.binder.transact(2, data, reply, 0);
                        reply.readException();
                        if (reply.readInt() == 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public boolean delete(String id) {
                try {
                    boolean result;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        // DELETE is 3, matching case 3 in onTransact.
                        this.binder.transact(DELETE, data, reply, 0);
                        reply.readException();
                        if (reply.readInt() == 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public DownloadInfo getDownloadInfo(String id) {
                try {
                    DownloadInfo result;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        // GET_DOWNLOADINFO is 4; the reply is a presence flag followed, when
                        // nonzero, by a DownloadInfo.
                        this.binder.transact(GET_DOWNLOADINFO, data, reply, 0);
                        reply.readException();
                        // Mirrors the server's presence flag: 0 means the remote returned null.
                        if (reply.readInt() != 0) {
                            // CREATOR reads the fields in the order the server's writeToParcel
                            // produced them, so both directions of DownloadInfo must stay in step.
                            result = DownloadInfo.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * The id and the new name travel as two strings in this fixed order, which case 5
             * reads back the same way.
             */
            public boolean rename(String id, String name) {
                try {
                    boolean result;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        // The name goes second; the server's left-to-right readString calls depend
                        // on this position.
                        data.writeString(name);
                        this.binder.transact(RENAME, data, reply, 0);
                        reply.readException();
                        if (reply.readInt() == 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public boolean resume(String id) {
                try {
                    boolean result;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        // RESUME is 6, matching case 6 on the server.
                        this.binder.transact(RESUME, data, reply, 0);
                        reply.readException();
                        if (reply.readInt() == 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * There is no result, but readException still runs, so a failure raised by the remote
             * implementation is rethrown here.
             */
            public void addProgressListener(String id, DownloadListener listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        // A null listener is sent as a null binder, which the server turns back
                        // into a null listener.
                        IBinder listenerBinder = null;
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        if (listener != null) {
                            // The listener's own binder is sent, not the object, so the server can
                            // call back into this process through it.
                            listenerBinder = listener.asBinder();
                        }
                        // A null binder is written as a null reference, which the server's
                        // readStrongBinder returns as null.
                        data.writeStrongBinder(listenerBinder);
                        // ADD_DOWNLOAD_LISTENER is 7, the case that rebuilds a DownloadListener
                        // from the binder.
                        this.binder.transact(ADD_DOWNLOAD_LISTENER, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Sends the same id and listener binder layout as addProgressListener, under code 8.
             */
            public void removeProgressListener(String id, DownloadListener listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        IBinder listenerBinder = null;
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        if (listener != null) {
                            listenerBinder = listener.asBinder();
                        }
                        data.writeStrongBinder(listenerBinder);
                        // REMOVE_DOWNLOAD_LISTENER is 8, the counterpart of code 7.
                        this.binder.transact(REMOVE_DOWNLOAD_LISTENER, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Status listeners are InstallListener objects; the call goes out as ADD_LISTENER,
             * code 9.
             */
            public void addStatusListener(String id, InstallListener listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        IBinder listenerBinder = null;
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        if (listener != null) {
                            listenerBinder = listener.asBinder();
                        }
                        data.writeStrongBinder(listenerBinder);
                        // Code 9 on the server rebuilds the binder with
                        // InstallListener.InstallListenerStub.
                        this.binder.transact(ADD_LISTENER, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * The counterpart of addStatusListener, using REMOVE_LISTENER, code 10.
             */
            public void removeStatusListener(String id, InstallListener listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        IBinder listenerBinder = null;
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        if (listener != null) {
                            listenerBinder = listener.asBinder();
                        }
                        data.writeStrongBinder(listenerBinder);
                        this.binder.transact(REMOVE_LISTENER, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Complete listeners are UnInstallListener objects, sent under ADD_COMPLETE_LISTENER,
             * code 11.
             */
            public void addCompleteListener(String id, UnInstallListener listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        IBinder listenerBinder = null;
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        if (listener != null) {
                            listenerBinder = listener.asBinder();
                        }
                        data.writeStrongBinder(listenerBinder);
                        this.binder.transact(ADD_COMPLETE_LISTENER, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * The counterpart of addCompleteListener, using REMOVE_COMPLETE_LISTENER, code 12.
             */
            public void removeCompleteListener(String id, UnInstallListener listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        IBinder listenerBinder = null;
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        if (listener != null) {
                            listenerBinder = listener.asBinder();
                        }
                        data.writeStrongBinder(listenerBinder);
                        this.binder.transact(REMOVE_COMPLETE_LISTENER, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Pushes a progress int for an id to the remote side and returns the boolean the
             * server sends back.
             */
            public boolean updateProgress(String id, int progress) {
                try {
                    boolean result;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.selsarix.x.downloadmanager.IDownloadInterface");
                        data.writeString(id);
                        // The int is written after the id, in the order case 13 reads them.
                        data.writeInt(progress);
                        this.binder.transact(UPDATE_PROGRESS, data, reply, 0);
                        reply.readException();
                        // The same nonzero-means-true decoding as the other boolean calls.
                        if (reply.readInt() == 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }
        }

        /**
         * Transaction codes shared with onTransact, which switches on the literal numbers;
         * changing a value here without changing the matching case breaks the protocol. Note that
         * the status-listener methods use ADD_LISTENER and REMOVE_LISTENER, and the
         * complete-listener methods use ADD_COMPLETE_LISTENER and REMOVE_COMPLETE_LISTENER.
         */
        static final int ADD_LISTENER = 9;
        /**
         * Codes 9 and 10 pair with the status-listener methods, which carry InstallListener
         * arguments.
         */
        static final int REMOVE_LISTENER = 10;
        static final int ADD_COMPLETE_LISTENER = 11;
        /**
         * Codes 11 and 12 pair with the complete-listener methods, which carry UnInstallListener
         * arguments.
         */
        static final int REMOVE_COMPLETE_LISTENER = 12;
        static final int UPDATE_PROGRESS = 13;
        /**
         * Codes 7 and 8 are listed out of order here; together with the others, the values cover 1
         * to 13 with each used once.
         */
        static final int ADD_DOWNLOAD_LISTENER = 7;
        static final int REMOVE_DOWNLOAD_LISTENER = 8;
        /**
         * EXIST and IS_DOWNLOADING are defined, but exists and isDownloading in Proxy2 pass the
         * literal codes 1 and 2.
         */
        static final int EXIST = 1;
        static final int IS_DOWNLOADING = 2;
        /**
         * Codes 3 to 6 are each a single-id request (rename adds a name), answered with a boolean
         * int, except code 4, which returns a DownloadInfo.
         */
        static final int DELETE = 3;
        static final int GET_DOWNLOADINFO = 4;
        static final int RENAME = 5;
        static final int RESUME = 6;
    }

    /**
     * Each method runs in the remote process. Remote failures surface as an unchecked
     * RemoteException thrown from the proxy.
     */
    boolean exists(String id);

    /**
     * Travels as code 2 with the id; the answer is decoded from an int.
     */
    boolean isDownloading(String id);

    /**
     * Travels as code 3 with the id alone.
     */
    boolean delete(String id);

    /**
     * Travels as code 4; null comes back when the server writes a 0 presence flag.
     */
    DownloadInfo getDownloadInfo(String id);

    /**
     * Travels as code 5 with the id first and the new name second.
     */
    boolean rename(String id, String name);

    /**
     * Travels as code 6 with the id alone.
     */
    boolean resume(String id);

    /**
     * Codes 7 and 8; the listener may be null and is sent as a binder.
     */
    void addProgressListener(String id,DownloadListener listener);
    void removeProgressListener(String id,DownloadListener listener);
    /**
     * Codes 9 and 10, each taking an InstallListener.
     */
    void addStatusListener(String id,InstallListener listener);
    void removeStatusListener(String id,InstallListener listener);
    /**
     * Codes 11 and 12, each taking an UnInstallListener.
     */
    void addCompleteListener(String id,UnInstallListener listener);
    void removeCompleteListener(String id,UnInstallListener listener);
    /**
     * Code 13, sent as the id string followed by the progress int.
     */
    boolean updateProgress(String id,int progress);
}
