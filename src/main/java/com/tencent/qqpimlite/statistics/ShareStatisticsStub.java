/*
 * Defines both ends of a Binder interface with three calls that send only a callback binder; the
 * reply carries nothing but the exception status. asInterface returns the in-process object
 * directly or wraps a remote binder in Proxy. Proxy writes the token and the callback under codes
 * 1 to 3. On the service side, onTransact checks the token, rebuilds the callback and calls the
 * matching method of the concrete subclass.
 */
package com.tencent.qqpimlite.statistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqpimlite.commom.IShareCallback;
import com.tencent.qqpimlite.commom.ShareCallbackStub;

public abstract class ShareStatisticsStub extends Binder implements IShareStatistics {
    /**
     * Must match the token the service checks in onTransact; a different string makes
     * enforceInterface reject every call.
     */
    private static final String DESCRIPTOR = "com.tencent.qqpimlite.statistics.IShareStatistics";
    /**
     * The Proxy methods pass these same numbers to transact as literals, so keep the constants,
     * Proxy and onTransact in step.
     */
    static final int TRANSACTION_getContactChange = 3;
    static final int TRANSACTION_getLocalContactNum = 1;
    static final int TRANSACTION_getNetContactNum = 2;

    private static class Proxy implements IShareStatistics {
        private IBinder mRemote;

        Proxy(IBinder remote) {
            this.mRemote = remote;
        }

        public IBinder asBinder() {
            return this.mRemote;
        }

        public String getInterfaceDescriptor() {
            return ShareStatisticsStub.DESCRIPTOR;
        }

        /**
         * Writes the token and then the callback binder, blocks on transact with flags 0, rethrows
         * any remote exception, and recycles both pooled Parcels in finally.
         */
        public void getLocalContactNum(IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareStatisticsStub.DESCRIPTOR);
                // A null callback goes over as a null binder.
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public void getNetContactNum(IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareStatisticsStub.DESCRIPTOR);
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public void getContactChange(IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareStatisticsStub.DESCRIPTOR);
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(3, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    public ShareStatisticsStub() {
        // Makes queryLocalInterface(DESCRIPTOR) on this object return itself, so asInterface
        // avoids creating a Proxy in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null, and an IShareStatistics registered under DESCRIPTOR in this
     * process is returned as is. Any other binder, such as a remote one whose lookup yields null,
     * is wrapped in a new Proxy.
     */
    public static IShareStatistics asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        return (localInterface == null || !(localInterface instanceof IShareStatistics)) ? new Proxy(binder) : (IShareStatistics) localInterface;
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns true for codes 1 to 3 and for the descriptor query; other codes go to
     * Binder.onTransact, which returns false for codes it does not know.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch (code) {
            case 1:
                // Rejects a caller whose token is not DESCRIPTOR with a SecurityException before
                // the callback is read.
                data.enforceInterface(DESCRIPTOR);
                getLocalContactNum(ShareCallbackStub.asInterface(data.readStrongBinder()));
                // Reached only when the method returns normally.
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                getNetContactNum(ShareCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                getContactChange(ShareCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            // Returns the descriptor with no token check.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            default:
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
