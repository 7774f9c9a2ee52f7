/*
 * Lets the push core deliver one kind of request to a client process over a binder. The Proxy
 * packs the type, the int ids and two Bundles under FIRST_CALL_TRANSACTION. The Stub reads them
 * back in that order and calls the client's own sendRequest. When caller and client share a
 * process, asInterface returns the Stub itself and no parcel is made.
 */
package com.tencent.qqpimsecure.pushcore;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A process that receives the push core's requests: type 3 notifies, type 4 hands back a result. */
public interface IPushClient extends IInterface {
    void sendRequest(int type, int[] ids, Bundle data, Bundle extra) throws RemoteException;

    abstract class Stub extends Binder implements IPushClient {
        static final String DESCRIPTOR = "com.tencent.qqpimsecure.pushcore.IPushClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPushClient ? (IPushClient) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only one call exists, so every other code, including the descriptor query, falls to
            // Binder's default handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Bundles are read with this class's loader so that Parcelables inside them can be
            // rebuilt later. Null arrays and Bundles sent by the Proxy arrive as null.
            sendRequest(data.readInt(), data.createIntArray(), data.readBundle(getClass().getClassLoader()),
                    data.readBundle(getClass().getClassLoader()));
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IPushClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendRequest(int type, int[] ids, Bundle data, Bundle extra) throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(DESCRIPTOR);
                    in.writeInt(type);
                    in.writeIntArray(ids);
                    in.writeBundle(data);
                    in.writeBundle(extra);
                    // This is a two-way call: the push core's thread blocks until the client's
                    // sendRequest returns, and readException rethrows whatever the client threw.
                    remote.transact(FIRST_CALL_TRANSACTION, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
        }
    }
}
