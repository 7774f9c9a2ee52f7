/*
 * Defines both ends of a Binder interface with four calls. Two calls send only ints and two send
 * only a callback binder, and none returns data beyond the exception status. asInterface returns
 * the in-process object or wraps a remote binder in Proxy. Proxy writes the token and arguments
 * under codes 1 to 4, and onTransact checks the token, reads the arguments back in the same order
 * and calls the concrete subclass's method. Every call blocks until the service method has
 * returned.
 */
package com.tencent.qqpimlite.sync;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqpimlite.commom.IShareCallback;
import com.tencent.qqpimlite.commom.ShareCallbackStub;

public abstract class ShareSyncStub extends Binder implements IShareSync {
    /**
     * The token that each Proxy call writes and that onTransact enforces; the two must stay equal.
     */
    private static final String DESCRIPTOR = "com.tencent.qqpimlite.sync.IShareSync";
    /**
     * The Proxy passes these codes to transact as literals (addSyncTask is 2), so any renumbering
     * has to be mirrored in Proxy and onTransact.
     */
    static final int TRANSACTION_addSyncTask = 2;
    static final int TRANSACTION_initSyncSettingsForSDK = 1;
    static final int TRANSACTION_readSyncLog = 4;
    static final int TRANSACTION_syncData = 3;

    private static class Proxy implements IShareSync {
        private IBinder mRemote;

        Proxy(IBinder remote) {
            this.mRemote = remote;
        }

        public IBinder asBinder() {
            return this.mRemote;
        }

        public String getInterfaceDescriptor() {
            return ShareSyncStub.DESCRIPTOR;
        }

        /**
         * Writes the token and the single int, blocks on transact with flags 0, rethrows any
         * remote exception and recycles both pooled Parcels in finally; every Proxy method here
         * takes the same steps.
         */
        public void initSyncSettingsForSDK(int setting) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSyncStub.DESCRIPTOR);
                data.writeInt(setting);
                this.mRemote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * taskType is written before taskOption, and case 2 reads them in that order; swapping
         * either side swaps the values the service sees.
         */
        public void addSyncTask(int taskType, int taskOption) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSyncStub.DESCRIPTOR);
                data.writeInt(taskType);
                data.writeInt(taskOption);
                this.mRemote.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public void syncData(IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSyncStub.DESCRIPTOR);
                // A null callback is sent as a null binder.
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(3, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public void readSyncLog(IShareCallback iShareCallback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ShareSyncStub.DESCRIPTOR);
                data.writeStrongBinder(iShareCallback != null ? iShareCallback.asBinder() : null);
                this.mRemote.transact(4, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    public ShareSyncStub() {
        // Registers this object so that queryLocalInterface(DESCRIPTOR) returns it, letting
        // asInterface skip Proxy in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder and the local IShareSync when one is registered under
     * DESCRIPTOR; otherwise it wraps the binder in a new Proxy.
     */
    public static IShareSync asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        return (localInterface == null || !(localInterface instanceof IShareSync)) ? new Proxy(binder) : (IShareSync) localInterface;
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns true for codes 1 to 4 and for the descriptor query; other codes go to
     * Binder.onTransact, which returns false for codes it does not know.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch (code) {
            case 1:
                // Throws a SecurityException if the token is not DESCRIPTOR, before any int is
                // read.
                data.enforceInterface(DESCRIPTOR);
                initSyncSettingsForSDK(data.readInt());
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the first readInt is taskType and the
                // second is taskOption.
                addSyncTask(data.readInt(), data.readInt());
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                // ShareCallbackStub.asInterface rebuilds the binder into an IShareCallback.
                syncData(ShareCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                readSyncLog(ShareCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            // Answers with DESCRIPTOR without a token check.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            default:
                // Codes not handled above end here.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
