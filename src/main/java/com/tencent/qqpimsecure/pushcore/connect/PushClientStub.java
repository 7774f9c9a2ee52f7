/*
 * Binder stub that receives the core's requests in a client process. ids[0] and ids[1] become the
 * business and session ids, the owning CoreMsgHandler builds the push bundle, and display is
 * posted to its main-looper handler.
 */
package com.tencent.qqpimsecure.pushcore.connect;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqpimsecure.pushcore.IPushClient;

class PushClientStub extends IPushClient.Stub {
    final CoreMsgHandler owner;

    PushClientStub(CoreMsgHandler handler) {
        super();
        owner = handler;
    }

    @Override
    public void sendRequest(int type, int[] ids, Bundle data, Bundle extra)
            throws RemoteException {
        // Requests with null ids, or with fewer than two ids, are dropped and do not restart the
        // idle timer.
        if(ids != null) {
            if(ids.length < 2) {
                return;
            }

            Bundle result = owner.processRequest(ids[0], ids[1], data);
            if(result == null) {
                return;
            }

            switch(type) {
                case 3: {
                    owner.handler.post(new NotifyTask(this, result));
                    break;
                }
                case 4: {
                    owner.handler.post(new ResultTask(this, result));
                }
            }

            // Each request that yields a bundle restarts the 20 s idle countdown, whatever its
            // type, so the link stays up while pushes keep coming.
            owner.handler.removeMessages(CoreMsgHandler.MSG_IDLE);
            owner.handler.sendEmptyMessageDelayed(CoreMsgHandler.MSG_IDLE, 20000L);
        }
    }
}
