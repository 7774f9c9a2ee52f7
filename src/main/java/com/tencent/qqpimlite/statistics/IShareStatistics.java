package com.tencent.qqpimlite.statistics;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.qqpimlite.commom.IShareCallback;

/**
 * Declares three binder calls that take only an IShareCallback and return nothing, so any counts
 * or changes can come back only through that callback.
 */
public interface IShareStatistics extends IInterface {
    void getLocalContactNum(IShareCallback iShareCallback) throws RemoteException;

    void getNetContactNum(IShareCallback iShareCallback) throws RemoteException;

    void getContactChange(IShareCallback iShareCallback) throws RemoteException;
}
