package com.tencent.qqpimlite.commom;

import android.os.IInterface;

/** The callback binder through which the share services hand back their results. */
public interface IShareCallback extends IInterface {
}
