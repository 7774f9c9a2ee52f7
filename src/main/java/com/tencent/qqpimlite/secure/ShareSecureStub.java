/*
 * Defines both sides of a Binder interface with five calls. Each call sends an int type, some
 * strings and ints, and a callback binder, and returns nothing but a possible exception. A caller
 * gets an IShareSecure from asInterface, which returns the local object when the binder lives in
 * the same process and otherwise wraps the binder in Proxy. Proxy packs each call's arguments into
 * a Parcel under a numeric code. On the service side, onTransact unpacks them in the same order
 * and calls the method the concrete subclass implements. Any result reaches the caller only
 * through the callback, since no call writes a return value to the reply.
 */
package com.tencent.qqpimlite.secure;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqpimlite.commom.IShareCallback;
import com.tencent.qqpimlite.commom.ShareCallbackStub;

public abstract class ShareSecureStub extends Binder implements IShareSecure {
    /**
     * The interface token that every Proxy call writes first and that onTransact checks; both
     * sides must use the same string or enforceInterface rejects the call.
     */
    private static final String DESCRIPTOR = "com.tencent.qqpimlite.secure.IShareSecure";
    /**
     * Codes passed to transact. The Proxy methods use the same numbers as literals, from
     * queryBindInfo 1 up to unbindPhone 5, so a renumbering must also be made there and in
     * onTransact.
     */
    static final int TRANSACTION_authorization = 3;
    static final int TRANSACTION_bindPhone = 4;
    static final int TRANSACTION_queryBindInfo = 1;
    static final int TRANSACTION_requestVcode = 2;
    static final int TRANSACTION_unbindPhone = 5;

    /**
     * Client side used when the service is in another process; it holds only the remote binder and
     * keeps no state of its own.
     */
    private static class Proxy implements IShareSecure {
        private IBinder mRemote;

        Proxy(IBinder remote) {
            this.mRemote = remote;
        }

        public IBinder asBinder() {
            return this.mRemote;
        }

        public String getInterfaceDescriptor() {
            return ShareSecureStub.DESCRIPTOR;
        }

        /**
         * Each Proxy method takes the same steps: obtain two pooled Parcels, write the token and
         * then the arguments, make a blocking transact with flags 0, rethrow any remote exception
         * from the reply, and recycle both Parcels in finally even when transact or readException
         * throws.
         */
        public void queryBindInfo(int type, IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSecureStub.DESCRIPTOR);
                data.writeInt(type);
                // A null callback is sent as a null binder; otherwise its binder goes across so
                // the service can call back into this process.
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(1, data, reply, 0);
                // Rethrows an exception the service side recorded in the reply; on success it just
                // consumes the no-exception marker.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public void requestVcode(int type, String value, IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSecureStub.DESCRIPTOR);
                data.writeInt(type);
                data.writeString(value);
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public void authorization(int type, String value, IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSecureStub.DESCRIPTOR);
                data.writeInt(type);
                data.writeString(value);
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(3, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * The write order here (int, string, int, string, string, binder) is the read order in
         * case 4 of onTransact; reordering either side mixes up the fields.
         */
        public void bindPhone(int type, String first, int flag, String second, String third, IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSecureStub.DESCRIPTOR);
                data.writeInt(type);
                data.writeString(first);
                data.writeInt(flag);
                data.writeString(second);
                data.writeString(third);
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(4, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public void unbindPhone(int type, String first, int flag, String second, String third, IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSecureStub.DESCRIPTOR);
                data.writeInt(type);
                data.writeString(first);
                data.writeInt(flag);
                data.writeString(second);
                data.writeString(third);
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(5, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    /**
     * Registering this object under DESCRIPTOR makes queryLocalInterface on it return itself,
     * which lets asInterface skip Proxy for in-process callers.
     */
    public ShareSecureStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder and the object itself when queryLocalInterface finds an
     * IShareSecure under DESCRIPTOR. Otherwise it returns a new Proxy, for example for a binder
     * from another process whose lookup returns null.
     */
    public static IShareSecure asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        return (localInterface == null || !(localInterface instanceof IShareSecure)) ? new Proxy(binder) : (IShareSecure) localInterface;
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Runs on the service side for each incoming call; returns true for codes 1 to 5 and for the
     * descriptor query, and whatever Binder.onTransact returns for any other code.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch (code) {
            case 1:
                // Throws a SecurityException if the caller's token differs from DESCRIPTOR, before
                // any argument is read.
                data.enforceInterface(DESCRIPTOR);
                // ShareCallbackStub.asInterface turns the incoming binder back into an
                // IShareCallback, so the implementation gets a typed object.
                queryBindInfo(data.readInt(), ShareCallbackStub.asInterface(data.readStrongBinder()));
                // Written only after the method returns normally; if the method throws, the
                // exception propagates out of onTransact instead.
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                requestVcode(data.readInt(), data.readString(), ShareCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                authorization(data.readInt(), data.readString(), ShareCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                bindPhone(data.readInt(), data.readString(), data.readInt(), data.readString(), data.readString(), ShareCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                unbindPhone(data.readInt(), data.readString(), data.readInt(), data.readString(), data.readString(), ShareCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            // Answers a descriptor query without an interface token.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            default:
                // Lets Binder handle the codes it knows; an unknown code yields false.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
