package com.tencent.qqpimsecure.pushcore.connect;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqpimsecure.pushcore.IPushClient;

class CoreMsgHandler$2 extends IPushClient.Stub {
    final CoreMsgHandler this$0;

    CoreMsgHandler$2(CoreMsgHandler handler) {
        super();
        this$0 = handler;
    }

    @Override
    public void sendRequest(int type, int[] ids, Bundle data, Bundle extra)
            throws RemoteException {
        if(ids != null) {
            if(ids.length < 2) {
                return;
            }

            Bundle result = this$0.processRequest(ids[0], ids[1], data);
            if(result == null) {
                return;
            }

            switch(type) {
                case 3: {
                    this$0.handler.post(new NotifyTask(this, result));
                    break;
                }
                case 4: {
                    this$0.handler.post(new ResultTask(this, result));
                }
            }

            this$0.handler.removeMessages(3);
            this$0.handler.sendEmptyMessageDelayed(3, 20000L);
        }
    }
}
