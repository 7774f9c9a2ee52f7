package com.tencent.qqpimlite.secure;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.qqpimlite.commom.IShareCallback;

/**
 * Declares five binder calls, each taking an int type and an IShareCallback. bindPhone and
 * unbindPhone share one signature of three strings and an int flag, so their arguments are told
 * apart only by position.
 */
public interface IShareSecure extends IInterface {
    void queryBindInfo(int type, IShareCallback iShareCallback) throws RemoteException;

    void requestVcode(int type, String value, IShareCallback iShareCallback) throws RemoteException;

    void authorization(int type, String value, IShareCallback iShareCallback) throws RemoteException;

    void bindPhone(int type, String first, int flag, String second, String third, IShareCallback iShareCallback)
            throws RemoteException;

    void unbindPhone(int type, String first, int flag, String second, String third, IShareCallback iShareCallback)
            throws RemoteException;
}
