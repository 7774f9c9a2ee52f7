/*
 * Stub receives the call on the service side and hands it to its own call method, while
 * asInterface gives callers either that same object or a Proxy that sends the call through the
 * binder. Both sides use one parcel order: interface token, booster string, a 0/1 bundle flag,
 * then the bundle. The reply holds an exception header, then the int result.
 */
package com.tencent.ep.booster;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the push service that the booster hands transfer data to: one call with the
 * booster name and a bundle, answered with a result code (0 = success).
 */
public interface ICorpPushConn extends IInterface {

    int call(String booster, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements ICorpPushConn {

        private static final String DESCRIPTOR = "com.tencent.ep.booster.ICorpPushConn";
        /**
         * The only transaction code; onTransact and Proxy.call must use the same value.
         */
        static final int TRANSACTION_CALL = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder of this process gives the object itself with no
         * parceling, and any other binder is wrapped in a Proxy.
         */
        public static ICorpPushConn asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICorpPushConn) {
                return (ICorpPushConn) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_CALL) {
                // A caller whose interface token differs from DESCRIPTOR gets a SecurityException
                // here.
                data.enforceInterface(DESCRIPTOR);
                String booster = data.readString();
                // Flag 0 means the caller passed a null bundle; any other value means a bundle
                // follows.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                int result = call(booster, bundle);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Other codes, such as the binder's built-in ones, go to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements ICorpPushConn {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int call(String booster, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(booster);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_CALL, data, reply, 0);
                    // Rethrows an exception the remote side wrote; it is read before the int,
                    // matching the order writeNoException then writeInt.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
