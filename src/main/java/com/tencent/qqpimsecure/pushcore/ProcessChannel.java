/*
 * Lets one process ask another to run a named request and hand back a Bundle. The Proxy sends the
 * caller's own channel binder, the handler name and the input Bundle under FIRST_CALL_TRANSACTION,
 * then blocks for the reply. The Stub unwraps the channel with asInterface, calls the local
 * sendRequest and writes the result. Passing a channel lets the receiver send requests back to the
 * caller over the same interface.
 */
package com.tencent.qqpimsecure.pushcore;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A channel between two processes: the receiver runs the RequestHandler class that the request
 * names and answers with its Bundle; channel is the caller's own channel, for requests back.
 */
public interface ProcessChannel extends IInterface {
    Bundle sendRequest(ProcessChannel channel, String reqHandlerName, Bundle inBundle) throws RemoteException;

    abstract class Stub extends Binder implements ProcessChannel {
        static final String DESCRIPTOR = "com.tencent.qqpimsecure.pushcore.ProcessChannel";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ProcessChannel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ProcessChannel ? (ProcessChannel) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // A null channel binder becomes a null channel, and a channel from this same process
            // comes back as its own Stub.
            Bundle result = sendRequest(asInterface(data.readStrongBinder()), data.readString(),
                    data.readBundle(getClass().getClassLoader()));
            // The exception marker must come before the result, because the Proxy calls
            // readException before it reads the Bundle.
            reply.writeNoException();
            reply.writeBundle(result);
            return true;
        }

        private static class Proxy implements ProcessChannel {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle sendRequest(ProcessChannel channel, String reqHandlerName, Bundle inBundle)
                    throws RemoteException {
                Parcel in = Parcel.obtain();
                Parcel out = Parcel.obtain();
                try {
                    in.writeInterfaceToken(DESCRIPTOR);
                    // Writes null when the caller offers no channel, so the receiver then has no
                    // channel to send requests back through.
                    in.writeStrongBinder(channel != null ? channel.asBinder() : null);
                    in.writeString(reqHandlerName);
                    in.writeBundle(inBundle);
                    remote.transact(FIRST_CALL_TRANSACTION, in, out, 0);
                    out.readException();
                    // A null result written by the Stub reads back as null, so callers must expect
                    // no Bundle.
                    return out.readBundle(getClass().getClassLoader());
                } finally {
                    out.recycle();
                    in.recycle();
                }
            }
        }
    }
}
