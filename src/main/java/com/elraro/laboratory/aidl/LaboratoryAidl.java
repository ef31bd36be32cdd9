/*
 * Defines a Binder interface for a laboratory service, in the style of AIDL. Stub runs on the
 * service side: onTransact checks the interface token, reads the arguments from the request parcel
 * in a fixed order, calls the abstract method, then writes a no-exception marker followed by the
 * result. Proxy2 runs on the client side and mirrors that sequence: it writes the token and
 * arguments, calls transact with the matching code, and reads the marker and result back. Both
 * sides must agree on the descriptor string, each transaction code and the argument order, or
 * values are misread.
 */
package com.elraro.laboratory.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LaboratoryAidl extends IInterface {
	/**
	 * Each method maps to one transaction code: sendPrimitives 1, setProperty 3, getVersionName 4,
	 * hasFeature 5, getIntProperty 6, setIntProperty 7.
	 */
	void sendPrimitives(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;
	boolean setProperty(String key, String value) throws RemoteException;
	String getVersionName() throws RemoteException;
	boolean hasFeature(String featureTag) throws RemoteException;
	int getIntProperty(String key) throws RemoteException;
	boolean setIntProperty(String key, int value) throws RemoteException;


	public static abstract class Stub extends Binder implements LaboratoryAidl {
		public Stub() {
		}

		/**
		 * Returns the local implementation, with no parceling, when the binder lives in this
		 * process and answers to the same descriptor. Otherwise it wraps the remote binder in
		 * Proxy2. A null binder yields null.
		 */
		public static LaboratoryAidl asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface("com.elraro.laboratory.service.ILaboratoryAidlInterface");
				return iin != null && iin instanceof LaboratoryAidl ? (LaboratoryAidl)iin : new LaboratoryAidl.Stub.Proxy2(obj);
			}
		}
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch(code) {
				// Lets a caller ask the binder which interface it implements; the reply is the
				// descriptor.
				case INTERFACE_TRANSACTION:
					reply.writeString("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					return true;
				case 1:
					data.enforceInterface("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					// The boolean travels as an int, so any nonzero value reads as true. The read
					// order must match the order in which Proxy2 writes.
					this.sendPrimitives(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
					reply.writeNoException();
					return true;
				case 3: {
					data.enforceInterface("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					boolean _result = this.setProperty(data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(_result?1:0);
					return true;
				}
				case 4: {
					data.enforceInterface("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					String _result = this.getVersionName();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case 5: {
					data.enforceInterface("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					boolean _result = this.hasFeature(data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case 6: {
					data.enforceInterface("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					int _result = this.getIntProperty(data.readString());
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case 7: {
					data.enforceInterface("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					boolean _result = this.setIntProperty(data.readString(), data.readInt());
					reply.writeNoException();
					reply.writeInt(_result?1:0);
					return true;
				}
			}
			// Codes not handled above go to Binder, which deals with its built-in transactions and
			// returns false for any other code.
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy2 implements LaboratoryAidl {
			/**
			 * Remote binder through which every call is sent.
			 */
			private IBinder mRemote;
			Proxy2(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public void sendPrimitives(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
				// Both parcels come from the shared pool and are returned in finally, even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					_data.writeInt(anInt);
					_data.writeLong(aLong);
					_data.writeInt(aBoolean?1:0);
					_data.writeFloat(aFloat);
					_data.writeDouble(aDouble);
					_data.writeString(aString);
					this.mRemote.transact(1, _data, _reply, 0);
					// Rethrows any exception the service wrote in place of the no-exception
					// marker, before any result is read.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public boolean setProperty(String key, String value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					_data.writeString(key);
					_data.writeString(value);
					mRemote.transact(3, _data, _reply, 0);
					_reply.readException();
					// The service writes 1 for true and 0 for false, so any nonzero value means
					// true.
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String getVersionName() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					mRemote.transact(4, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean hasFeature(String featureTag) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					_data.writeString(featureTag);
					mRemote.transact(5, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getIntProperty(String key) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					_data.writeString(key);
					mRemote.transact(6, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean setIntProperty(String key, int value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.elraro.laboratory.service.ILaboratoryAidlInterface");
					_data.writeString(key);
					_data.writeInt(value);
					// Code 7 must match the case in onTransact that reads a string and then an
					// int.
					mRemote.transact(7, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
