/*
 * Carries status reports from the download service back to the client that registered. When both
 * sides share a process, asInterface returns the client's own Stub, so notice runs directly.
 * Otherwise the Proxy parcels the message and the Stub unpacks it before calling the client's
 * notice. The message travels as a presence flag followed by its own fields.
 */
package com.tencent.qqpim.service.background.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that a client of the download service registers; the service reports each status
 * change through notice, and the Proxy waits for the reply.
 */
public interface IDownloadServiceCallback extends IInterface {

    void notice(LDownloadMsgParcelable msg) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadServiceCallback {
        /**
         * Must match the token the Proxy writes, because a mismatch makes enforceInterface reject
         * the call.
         */
        private static final String DESCRIPTOR = "com.tencent.qqpim.service.background.aidl.IDownloadServiceCallback";

        static final int TRANSACTION_notice = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadServiceCallback) {
                return (IDownloadServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_notice: {
                data.enforceInterface(DESCRIPTOR);
                // A leading 0 means the service sent no message, so notice can receive null. Any
                // other value means the fields of LDownloadMsgParcelable follow in their fixed
                // order.
                LDownloadMsgParcelable msg = data.readInt() != 0 ? LDownloadMsgParcelable.CREATOR.createFromParcel(data) : null;
                notice(msg);
                reply.writeNoException();
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDownloadServiceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notice(LDownloadMsgParcelable msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 flag written first is what lets the Stub tell a null message from
                    // a real one.
                    if (msg != null) {
                        data.writeInt(1);
                        msg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so the calling thread waits here until
                    // the client's notice has returned.
                    remote.transact(TRANSACTION_notice, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
