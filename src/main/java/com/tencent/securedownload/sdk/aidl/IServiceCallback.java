/*
 * Carries download progress from the secure-download service to a client across a binder. The
 * service gets an IServiceCallback from asInterface, which wraps the client's binder in a Proxy.
 * Each Proxy method writes its arguments into a Parcel after the interface token and sends it with
 * a transaction code. The client's Stub subclass reads the arguments back in onTransact and calls
 * its own implementation. When the binder lives in the same process, asInterface returns the
 * object itself, so calls are plain method calls with no parcelling.
 */
package com.tencent.securedownload.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The callback that a client registers with the secure-download service (IService.register); the
 * service reports the progress of its downloads through it. Each Proxy call blocks until the
 * client has taken it, and the Stub and Proxy must agree on the transaction codes and the order of
 * the fields.
 */
public interface IServiceCallback extends IInterface {

    void onAllBegin() throws RemoteException;

    void onStateChange(String name, long currentSize, long allSize) throws RemoteException;

    void onFinish(String appName, String path, String pkgName, boolean isOp, boolean isInstall,
            boolean isDup, boolean isWifi, int errorCode) throws RemoteException;

    void onAllFinsh(int errorCode, String errMsg) throws RemoteException;

    void onGetCmdBegin() throws RemoteException;

    void onGetCmdEnd(List<String> cmds) throws RemoteException;

    void onSingleBegin(String appName) throws RemoteException;

    void onShortcutFinish(ShortcutInfoParcelable shortcut) throws RemoteException;

    void onSingleFail(String path, String pkgName, int failType, String appName) throws RemoteException;

    void onNotifyGetDownloadList(List<ShortcutInfoParcelable> shortcuts) throws RemoteException;

    void onAlreadyHasTaskDownload() throws RemoteException;

    abstract class Stub extends Binder implements IServiceCallback {
        /**
         * Interface token written first by every Proxy request and checked by enforceInterface. It
         * is also the key queryLocalInterface matches in asInterface, so both ends must change it
         * together.
         */
        private static final String DESCRIPTOR = "com.tencent.securedownload.sdk.aidl.IServiceCallback";

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION. The range check in onTransact
         * relies on onAllBegin being the lowest and onAlreadyHasTaskDownload the highest, so a new
         * method must go at the end and the upper bound must move with it.
         */
        static final int TRANSACTION_onAllBegin = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStateChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFinish = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onAllFinsh = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onGetCmdBegin = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onGetCmdEnd = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onSingleBegin = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onShortcutFinish = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onSingleFail = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onNotifyGetDownloadList = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onAlreadyHasTaskDownload = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns this,
            // letting in-process callers skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it is local and implements this
         * interface, and otherwise a Proxy that parcels each call.
         */
        public static IServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IServiceCallback) {
                return (IServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks which interface this binder serves. It is answered before
            // enforceInterface because such a request carries no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the range are left to Binder's own handling.
            if (code < TRANSACTION_onAllBegin || code > TRANSACTION_onAlreadyHasTaskDownload) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the request's token isn't DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
            case TRANSACTION_onAllBegin:
                onAllBegin();
                break;
            case TRANSACTION_onStateChange:
                onStateChange(data.readString(), data.readLong(), data.readLong());
                break;
            case TRANSACTION_onFinish:
                // Reads in the Proxy's write order: three strings, four ints turned back into
                // booleans by != 0, then the error code. For example, ints 1,0,0,1 give isOp true,
                // isInstall false, isDup false, isWifi true.
                onFinish(data.readString(), data.readString(), data.readString(), data.readInt() != 0,
                        data.readInt() != 0, data.readInt() != 0, data.readInt() != 0, data.readInt());
                break;
            case TRANSACTION_onAllFinsh:
                onAllFinsh(data.readInt(), data.readString());
                break;
            case TRANSACTION_onGetCmdBegin:
                onGetCmdBegin();
                break;
            case TRANSACTION_onGetCmdEnd:
                // A list the Proxy wrote as null arrives as null here.
                onGetCmdEnd(data.createStringArrayList());
                break;
            case TRANSACTION_onSingleBegin:
                onSingleBegin(data.readString());
                break;
            case TRANSACTION_onShortcutFinish:
                // A leading int 0 stands for a null shortcut; any other value means the object's
                // fields follow.
                onShortcutFinish(data.readInt() != 0 ? ShortcutInfoParcelable.CREATOR.createFromParcel(data) : null);
                break;
            case TRANSACTION_onSingleFail:
                onSingleFail(data.readString(), data.readString(), data.readInt(), data.readString());
                break;
            case TRANSACTION_onNotifyGetDownloadList:
                // Each element carries its own presence int, so null elements come back as null,
                // and a null list comes back as null.
                onNotifyGetDownloadList(data.createTypedArrayList(ShortcutInfoParcelable.CREATOR));
                break;
            // Only TRANSACTION_onAlreadyHasTaskDownload reaches default, because the range check
            // has already turned away every other code.
            default:
                onAlreadyHasTaskDownload();
                break;
            }
            // Tells the Proxy's readException that the call ended without an exception.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IServiceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every request starts with the interface token so the Stub's enforceInterface accepts
             * it.
             */
            private static Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Both parcels are recycled in finally, so a caller must not touch data after passing
             * it here. transact throws RemoteException when the client's process is gone, and
             * readException rethrows an exception the Stub wrote into the reply.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAllBegin() throws RemoteException {
                call(TRANSACTION_onAllBegin, begin());
            }

            @Override
            public void onStateChange(String name, long currentSize, long allSize) throws RemoteException {
                Parcel data = begin();
                data.writeString(name);
                data.writeLong(currentSize);
                data.writeLong(allSize);
                call(TRANSACTION_onStateChange, data);
            }

            @Override
            public void onFinish(String appName, String path, String pkgName, boolean isOp, boolean isInstall,
                    boolean isDup, boolean isWifi, int errorCode) throws RemoteException {
                Parcel data = begin();
                data.writeString(appName);
                data.writeString(path);
                data.writeString(pkgName);
                // Booleans travel as ints 1 or 0 because the Stub reads them with readInt.
                data.writeInt(isOp ? 1 : 0);
                data.writeInt(isInstall ? 1 : 0);
                data.writeInt(isDup ? 1 : 0);
                data.writeInt(isWifi ? 1 : 0);
                data.writeInt(errorCode);
                call(TRANSACTION_onFinish, data);
            }

            @Override
            public void onAllFinsh(int errorCode, String errMsg) throws RemoteException {
                Parcel data = begin();
                data.writeInt(errorCode);
                data.writeString(errMsg);
                call(TRANSACTION_onAllFinsh, data);
            }

            @Override
            public void onGetCmdBegin() throws RemoteException {
                call(TRANSACTION_onGetCmdBegin, begin());
            }

            @Override
            public void onGetCmdEnd(List<String> cmds) throws RemoteException {
                Parcel data = begin();
                // A null list is written as length -1 and the Stub receives null.
                data.writeStringList(cmds);
                call(TRANSACTION_onGetCmdEnd, data);
            }

            @Override
            public void onSingleBegin(String appName) throws RemoteException {
                Parcel data = begin();
                data.writeString(appName);
                call(TRANSACTION_onSingleBegin, data);
            }

            @Override
            public void onShortcutFinish(ShortcutInfoParcelable shortcut) throws RemoteException {
                Parcel data = begin();
                // Presence flag that the Stub reads before it decides whether to build a
                // ShortcutInfoParcelable.
                if (shortcut != null) {
                    data.writeInt(1);
                    // Flags 0 writes the object as a plain value rather than as a return value.
                    shortcut.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_onShortcutFinish, data);
            }

            @Override
            public void onSingleFail(String path, String pkgName, int failType, String appName) throws RemoteException {
                Parcel data = begin();
                data.writeString(path);
                data.writeString(pkgName);
                data.writeInt(failType);
                data.writeString(appName);
                call(TRANSACTION_onSingleFail, data);
            }

            @Override
            public void onNotifyGetDownloadList(List<ShortcutInfoParcelable> shortcuts) throws RemoteException {
                Parcel data = begin();
                // Writes the length, then for each element 0 for null or 1 followed by its fields,
                // which is the layout createTypedArrayList expects.
                data.writeTypedList(shortcuts);
                call(TRANSACTION_onNotifyGetDownloadList, data);
            }

            @Override
            public void onAlreadyHasTaskDownload() throws RemoteException {
                call(TRANSACTION_onAlreadyHasTaskDownload, begin());
            }
        }
    }
}
