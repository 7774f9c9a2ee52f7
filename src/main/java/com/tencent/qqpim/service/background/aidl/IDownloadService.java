/*
 * Carries download requests from a client process to the download service across a binder. When
 * caller and service share a process, asInterface returns the Stub itself, so calls stay plain
 * Java calls. Otherwise it returns a Proxy that packs each call into a Parcel under a fixed
 * transaction code. The Stub's onTransact unpacks the parcel in the same order and calls the
 * service's own implementation, so write order in the Proxy and read order in the Stub must change
 * together. register hands the service a callback binder for its reports.
 */
package com.tencent.qqpim.service.background.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The download service's binder interface: a client registers its callback, sets the directory of
 * a task, and downloads, pauses or cancels files by url. Each Proxy call blocks until the service
 * has taken it.
 */
public interface IDownloadService extends IInterface {

    void register(String id, IDownloadServiceCallback callback) throws RemoteException;

    void setFileDir(String dirName) throws RemoteException;

    void downloadFile(String id, List<LDownloadInfoParcelable> downloadInfo) throws RemoteException;

    void pause(String id, List<String> urls) throws RemoteException;

    void cancel(String id, List<String> urls) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadService {
        /**
         * Every Proxy parcel opens with this token, and enforceInterface on the Stub side rejects
         * a parcel whose token differs, so both sides must use this exact string.
         */
        private static final String DESCRIPTOR = "com.tencent.qqpim.service.background.aidl.IDownloadService";

        /**
         * These codes are the contract between Proxy and Stub, and a peer numbered differently
         * would run the wrong method. New calls must take numbers after FIRST_CALL_TRANSACTION + 4
         * rather than renumbering these.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setFileDir = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_downloadFile = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadService) {
                return (IDownloadService) iin;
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
            // Answers the system's descriptor query without touching the service implementation.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_register: {
                data.enforceInterface(DESCRIPTOR);
                String id = data.readString();
                // When the Proxy was given no callback it sends a null binder, and asInterface
                // turns that into a null callback here.
                IDownloadServiceCallback callback = IDownloadServiceCallback.Stub.asInterface(data.readStrongBinder());
                register(id, callback);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setFileDir: {
                data.enforceInterface(DESCRIPTOR);
                setFileDir(data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_downloadFile: {
                data.enforceInterface(DESCRIPTOR);
                String id = data.readString();
                // A list the Proxy wrote as null reads back as null, not as an empty list, so
                // downloadFile must handle both.
                List<LDownloadInfoParcelable> infos = data.createTypedArrayList(LDownloadInfoParcelable.CREATOR);
                downloadFile(id, infos);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pause: {
                data.enforceInterface(DESCRIPTOR);
                String id = data.readString();
                pause(id, data.createStringArrayList());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_cancel: {
                data.enforceInterface(DESCRIPTOR);
                String id = data.readString();
                cancel(id, data.createStringArrayList());
                reply.writeNoException();
                return true;
            }
            }
            // Unknown codes go to Binder's default handling, which runs no service method.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDownloadService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends one blocking transaction and rethrows any exception the service reported. It
             * also recycles the data parcel, so callers hand that parcel over and must not touch
             * it afterwards.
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

            /**
             * Starts every request parcel with the token and one string. setFileDir passes its
             * directory name here, which matches the Stub reading a single string for that code.
             */
            private Parcel begin(String id) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(id);
                return data;
            }

            @Override
            public void register(String id, IDownloadServiceCallback callback) throws RemoteException {
                Parcel data = begin(id);
                // A null callback is sent as a null binder rather than failing here.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_register, data);
            }

            @Override
            public void setFileDir(String dirName) throws RemoteException {
                call(TRANSACTION_setFileDir, begin(dirName));
            }

            @Override
            public void downloadFile(String id, List<LDownloadInfoParcelable> downloadInfo) throws RemoteException {
                Parcel data = begin(id);
                data.writeTypedList(downloadInfo);
                call(TRANSACTION_downloadFile, data);
            }

            @Override
            public void pause(String id, List<String> urls) throws RemoteException {
                Parcel data = begin(id);
                data.writeStringList(urls);
                call(TRANSACTION_pause, data);
            }

            @Override
            public void cancel(String id, List<String> urls) throws RemoteException {
                Parcel data = begin(id);
                data.writeStringList(urls);
                call(TRANSACTION_cancel, data);
            }
        }
    }
}
