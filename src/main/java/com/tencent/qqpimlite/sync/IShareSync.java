package com.tencent.qqpimlite.sync;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.qqpimlite.commom.IShareCallback;

/**
 * Declares four binder calls. Two take plain ints and return nothing, while syncData and
 * readSyncLog take an IShareCallback, which is the only path back for their outcome.
 */
public interface IShareSync extends IInterface {
    void initSyncSettingsForSDK(int setting) throws RemoteException;

    void addSyncTask(int taskType, int taskOption) throws RemoteException;

    void syncData(IShareCallback iShareCallback) throws RemoteException;

    void readSyncLog(IShareCallback iShareCallback) throws RemoteException;
}
