/*
 * Holds one observer and delivers integer-coded Android Messages to it, with an optional payload
 * in obj.
 */
package com.tencent.transfer.sdk.logic;

import android.content.Context;
import android.os.Message;

import com.tencent.transfer.sdk.access.ILogicObsv;

public class LogicBase {
    
    protected ILogicObsv observer;
    public Context context;
    protected final void bindObserver(ILogicObsv obsv) {
        observer = obsv;
    }
    
    protected final void sendMessage(int msgCode) {
        sendMessage(msgCode, null);
    }

    public final void sendMessage(int msgCode, Object obj) {
        Message msg = Message.obtain();
        msg.what = msgCode;
        msg.obj = obj;
        dispatchMessage(msg);
    }

    protected final void dispatchMessage(Message msg) {
        // The field is read into a local once, so the null check and the call use the same
        // observer even if it is rebound at the same time; with no observer, the message is
        // dropped.
        ILogicObsv ob = observer;
        if (null != ob) {
            ob.notifyMessage(msg);
        }
    }
    
}
