/*
 * Binder interface that exposes six device-state queries across processes, in the usual AIDL
 * layout. Stub is the service side: onTransact checks the interface token, calls the matching
 * method and writes a no-exception header followed by the result. Proxy2 is the caller side: it
 * writes the token, sends the transaction code and reads the reply in the same order. Both sides
 * must agree on DESCRIPTOR and the transaction constants, and booleans travel as the ints 1 or 0.
 */
package com.norbelix.mobile.lbs.location.hotspot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHotspotService extends IInterface {

	public boolean isWifiEnabled() throws RemoteException;
	public boolean isDataConnected() throws RemoteException;
	public String getDeviceId();
	public String getSimOperator() throws RemoteException;
	public String getVersion();
	public String getMacAddress();
	
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements IHotspotService {
		public static final int NO_FLAGS = 0;
		
		public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException{
			// Codes not listed here fall through to Binder's default handling.
			switch(code){
			// Answers the interface-descriptor query that Binder clients send with this code.
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_isWifiEnabled: {
				// enforceInterface throws a SecurityException when the caller's token does not
				// match DESCRIPTOR, so the method is never invoked for a mismatched caller.
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.isWifiEnabled();
				reply.writeNoException();
				// The reply order is a no-exception header, then the value; Proxy2 reads them in
				// exactly that order.
				reply.writeInt(result? 1 : 0);
				return true;
			}
			case TRANSACTION_isDataConnected: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.isDataConnected();
				reply.writeNoException();
				reply.writeInt(result? 1 : 0);
				return true;
			}
			case TRANSACTION_getDeviceId: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getDeviceId();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_getSimOperator: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getSimOperator();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_getVersion: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getVersion();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_getMacAddress: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getMacAddress();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
		
		/** 远程代理、实现 */
		public static final class Proxy2 implements IHotspotService{
			public IBinder mRemote;
			public Proxy2(IBinder remote){
				mRemote = remote;
			}
			
			public final IBinder asBinder() {
				return mRemote;
			}

			public final boolean isWifiEnabled() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags of 0 make a synchronous call that blocks until the reply arrives.
					mRemote.transact(Stub.TRANSACTION_isWifiEnabled, _data, _reply, 0);
					// Rethrows any exception the service wrote in place of the no-exception
					// header.
					_reply.readException();
					_result = _reply.readInt()!=0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public final boolean isDataConnected() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isDataConnected, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt()!=0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			/**
			 * Unlike isWifiEnabled, this method catches RemoteException and returns null instead
			 * of throwing; getVersion and getMacAddress behave the same way.
			 */
			public final String getDeviceId() {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getDeviceId, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} catch (RemoteException e) {
					e.printStackTrace();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			/**
			 * Like isWifiEnabled and isDataConnected, this method lets RemoteException reach the
			 * caller.
			 */
			public final String getSimOperator()
			throws RemoteException {
				Parcel _data =Parcel.obtain();
				Parcel _reply =Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSimOperator, _data, _reply, 0);
					_reply.readException();
					_result=_reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public final String getVersion() {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} catch (RemoteException e) {
					e.printStackTrace();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public final String getMacAddress() {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMacAddress, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} catch (RemoteException e) {
					e.printStackTrace();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
		
		/* IPC constants */
		static final java.lang.String DESCRIPTOR = "";
		/* Transaction call index */
		static final int  TRANSACTION_isWifiEnabled = IBinder.FIRST_CALL_TRANSACTION+0;
		/**
		 * Codes count up from FIRST_CALL_TRANSACTION by one per method, and both ends must use the
		 * same values. Inserting a method in the middle would shift every code after it.
		 */
		static final int  TRANSACTION_isDataConnected = IBinder.FIRST_CALL_TRANSACTION+1;
		static final int  TRANSACTION_getDeviceId = IBinder.FIRST_CALL_TRANSACTION+2;
		static final int  TRANSACTION_getSimOperator = IBinder.FIRST_CALL_TRANSACTION+3;
		static final int  TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION+4;
		static final int  TRANSACTION_getMacAddress = IBinder.FIRST_CALL_TRANSACTION+5;
	}
}
