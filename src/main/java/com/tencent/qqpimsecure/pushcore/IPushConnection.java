/*
 * Carries three calls from a bound process to the push proxy service: registering an IPushClient,
 * unregistering one, and sending a request with a type, int ids and two Bundles. Each Proxy method
 * writes the interface token and its arguments, makes a blocking transaction under its own code
 * and rethrows any exception the service reported. The Stub checks the token, reads the arguments
 * in the same order and calls the service's implementation, then writes a shared no-exception
 * reply.
 */
package com.tencent.qqpimsecure.pushcore;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** What PushProxyService offers to the processes that bind it. */
public interface IPushConnection extends IInterface {
    void registerClient(IPushClient client) throws RemoteException;

    void sendRequest(int type, int[] ids, Bundle data, Bundle extra) throws RemoteException;

    void unRegisterClient(IPushClient client) throws RemoteException;

    abstract class Stub extends Binder implements IPushConnection {
        static final String DESCRIPTOR = "com.tencent.qqpimsecure.pushcore.IPushConnection";
        /**
         * Both sides use these codes, so a new call needs a new number after
         * FIRST_CALL_TRANSACTION + 2. Renumbering would send a peer's calls to the wrong method.
         */
        static final int TRANSACTION_registerClient = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendRequest = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unRegisterClient = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushConnection asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPushConnection ? (IPushConnection) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_registerClient:
                    data.enforceInterface(DESCRIPTOR);
                    // For a client in another process, asInterface wraps the binder in a fresh
                    // Proxy on every call. The object passed to unRegisterClient is therefore not
                    // the one passed to registerClient, and only asBinder() identifies the same
                    // client.
                    registerClient(IPushClient.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_sendRequest:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow sendRequest's write order: type, ids, then the two
                    // Bundles, resolved with this class's loader.
                    sendRequest(data.readInt(), data.createIntArray(), data.readBundle(getClass().getClassLoader()),
                            data.readBundle(getClass().getClassLoader()));
                    break;
                case TRANSACTION_unRegisterClient:
                    data.enforceInterface(DESCRIPTOR);
                    unRegisterClient(IPushClient.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Only the three handled codes reach this reply, because unknown codes return above
            // without one.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IPushConnection {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerClient(IPushClient client) throws RemoteException {
                call(TRANSACTION_registerClient, client);
            }

            @Override
            public void unRegisterClient(IPushClient client) throws RemoteException {
                call(TRANSACTION_unRegisterClient, client);
            }

            /**
             * Shared by register and unregister because both send just the token and one client
             * binder. A null client goes as a null binder and reaches the service as null.
             */
            private void call(int code, IPushClient client) throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(DESCRIPTOR);
                    in.writeStrongBinder(client != null ? client.asBinder() : null);
                    remote.transact(code, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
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
                    remote.transact(TRANSACTION_sendRequest, in, out, 0);
                    out.readException();
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
        }
    }
}
