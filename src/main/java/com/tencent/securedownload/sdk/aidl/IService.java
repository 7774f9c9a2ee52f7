/*
 * Defines the binder contract for the download service along with its hand-written marshalling.
 * The Stub base class receives transactions and unpacks Parcels into calls on its abstract
 * methods, while Proxy packs the same arguments into Parcels and sends them through a remote
 * IBinder. asInterface chooses between the two: an object in the same process is returned
 * directly, and any other binder is wrapped in a Proxy. Each of the five methods has a transaction
 * code from 1 to 5, and Proxy must write fields in exactly the order onTransact reads them, so a
 * signature change must be made on both sides together.
 */
package com.tencent.securedownload.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IService extends IInterface{

	/**
	 * The Parcel order in Proxy.download and in the matching onTransact case follows this
	 * parameter order, with both booleans sent as the int 1 or 0.
	 */
	public void download(String source, Map extra, String key, boolean isClick, int notifyId, String flag, String product, String version, String id, boolean autoInstall) throws RemoteException;
	
	public void register(String protDataString, IServiceCallback callback) throws RemoteException;
	
	public void stop(String key, IServiceCallback callback)  throws RemoteException;
	
	public void downloadApp (String key, List<ShortcutInfoParcelable> appList, String pkgName, boolean reqWifi) throws RemoteException;
	
	public void reportFeature (String key, int feature, String extra) throws RemoteException;
	
	public static abstract class Stub extends Binder implements IService {
		
		/**
		 * Proxy writes this string as the interface token and enforceInterface checks it on
		 * receipt, so both processes must use the same value.
		 */
		private static final String DESCRIPTOR = "com.tencent.securedownload.sdk.aidl.IService";
		
		/**
		 * These codes are the only thing that routes a call to the right method across processes,
		 * so caller and service must agree on every value.
		 */
		static final int TRANSACTION_download = 1;
		
		static final int TRANSACTION_register = 2;
		
		static final int TRANSACTION_stop = 3;
		
		static final int TRANSACTION_downloadApp = 4;
		
		static final int TRANSACTION_reportFeature = 5;
		
		public Stub () {
			// Registering this object under the descriptor lets queryLocalInterface in asInterface
			// find it directly when the caller is in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static IService asInterface (IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A local match skips marshalling altogether; a null binder gives null, and any other
			// binder is wrapped in a Proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && (iin instanceof IService)) {
				return (IService)iin;
			}
			return new IService.Stub.Proxy(obj);
		}
		
		public IBinder asBinder () {
			return this;
		}
		
		@Override
		public boolean onTransact (int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// The binder framework uses this code to ask for the interface name, so the answer is
			// the descriptor with no token check.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_download: {
				data.enforceInterface(DESCRIPTOR);
				String sou_str = data.readString();
				// The map is read with this class's class loader, so every value that Proxy wrote
				// with writeMap must be a type that loader can resolve.
				HashMap map = data.readHashMap(getClass().getClassLoader());
				String cfgpackage = data.readString();
				// Any nonzero int is true, which matches Proxy writing 1 or 0.
				boolean clickdownload = (data.readInt() != 0) ? true : false;
				int notifyid = data.readInt();
				String appnamein = data.readString();
				String versionin = data.readString();
				String appidin = data.readString();
				String appnamedebugin = data.readString();
				boolean installaftdld = (data.readInt() != 0) ? true : false;
				download(sou_str, map, cfgpackage, clickdownload, notifyid, appnamein, versionin, appidin, appnamedebugin, installaftdld);
				// Proxy reads this with readException, which returns normally when no exception
				// was written.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_register: {
				data.enforceInterface(DESCRIPTOR);
				String protDataString = data.readString();
				// The raw binder is turned back into a callback through IServiceCallback's own
				// asInterface, so a null binder arrives as a null callback.
				IServiceCallback callback = IServiceCallback.Stub.asInterface(data.readStrongBinder());
				register(protDataString, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stop: {
				data.enforceInterface(DESCRIPTOR);
				String svrkey = data.readString();
				IServiceCallback callback = IServiceCallback.Stub.asInterface(data.readStrongBinder());
				stop(svrkey, callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_downloadApp: {
				data.enforceInterface(DESCRIPTOR);
				String sdkKey = data.readString();
				// This pairs with writeTypedList in Proxy: a list sent as null comes back as null,
				// and each element is rebuilt by ShortcutInfoParcelable.CREATOR.
				List<ShortcutInfoParcelable> applist = data.createTypedArrayList(ShortcutInfoParcelable.CREATOR);
				String pkgName = data.readString();
				boolean reqOnWifi = (data.readInt() != 0) ? true : false;
				downloadApp(sdkKey, applist, pkgName, reqOnWifi);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_reportFeature: {
				data.enforceInterface(DESCRIPTOR);
				String key = data.readString();
				int feature = data.readInt();
				String extra = data.readString();
				reportFeature (key, feature, extra);
				reply.writeNoException();
				return true;
			}
			}//case end.
			// Codes this switch does not handle fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		/**
		 * Used for binders from another process; every call passes flags 0, so the calling thread
		 * blocks until the service has run the method and replied.
		 */
		private static class Proxy implements IService {
			
			private IBinder mRemote;
			
			Proxy (IBinder remote) {
				mRemote = remote;
			}
			
			public IBinder asBinder () {
				return mRemote;
			}
			
			public String getInterfaceDescriptor () {
				return DESCRIPTOR;
			}
			
			@Override
			public void download(String SOURCE, Map extra, String cfgpackage, boolean clickdownload, int notifyid, String appnamein, String versionin, String appidin, String appnamedebugin,
					boolean installaftdld) throws RemoteException {
				// Both Parcels come from the shared pool and go back to it in the finally block,
				// even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(SOURCE);
					data.writeMap(extra);
					data.writeString(cfgpackage);
					data.writeInt(clickdownload ? 1 : 0);
					data.writeInt(notifyid);
					data.writeString(appnamein);
					data.writeString(versionin);
					data.writeString(appidin);
					data.writeString(appnamedebugin);
					data.writeInt(installaftdld ? 1 : 0);
					// After the two-way call returns, readException rethrows any exception the
					// service wrote into the reply.
					mRemote.transact(Stub.TRANSACTION_download, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void register(String protDataString, IServiceCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(protDataString);
					// A null callback is sent as a null binder, which the receiving side turns
					// back into a null callback.
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void stop(String key, IServiceCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			@Override
			public void downloadApp (String key, List<ShortcutInfoParcelable> appList, String pkgName, boolean reqWifi) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(key);
					// writeTypedList writes the element count and then each element, which
					// createTypedArrayList reads back on the service side.
					data.writeTypedList(appList);
					data.writeString(pkgName);
					data.writeInt(reqWifi ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_downloadApp, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void reportFeature (String key, int feature, String extra) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(key);
					// The feature id goes as a plain int between the two strings, matching the
					// read order in the reportFeature case of onTransact.
					data.writeInt(feature);
					data.writeString(extra);
					mRemote.transact(Stub.TRANSACTION_reportFeature, data, reply, 0);
					reply.readException();
				}
				finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
