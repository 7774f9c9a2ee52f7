/*
 * Turns a binder into an IShareCallback: the local stub when the callback lives in this process,
 * and otherwise a Proxy that only wraps the remote binder, since the interface declares no calls
 * of its own.
 */
package com.tencent.qqpimlite.commom;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder side of IShareCallback; asInterface gives the local callback or a proxy of a remote one. */
public abstract class ShareCallbackStub extends Binder implements IShareCallback {
    /**
     * This is the token asInterface looks up, so it must match the descriptor the remote side
     * attaches.
     */
    private static final String DESCRIPTOR = "com.tencent.qqpimlite.commom.IShareCallback";

    private static class Proxy implements IShareCallback {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            this.mRemote = remote;
        }

        public IBinder asBinder() {
            return this.mRemote;
        }
    }

    public ShareCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IShareCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        return localInterface instanceof IShareCallback ? (IShareCallback) localInterface : new Proxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }
}
