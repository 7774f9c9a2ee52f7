// Stand-in for the maker's Shark network channel (a shrunk name), not served: a command goes out
// through the app's own Shark client (com.tencent.shark.network.SharkManager), and its answer, a
// network error or a time-out comes back to the callback.
package com.tencent.ep.e.a;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.shark.network.SharkManager;

public class b_2 {

    static final long TIMEOUT_MILLIS = 60000L;

    public void a(int cmd, JceStruct req, JceStruct resp, int flag, final a_2 callback) {
        SharkManager.getInstance().sendRequest(cmd, req, resp, callback == null ? null : new ResponseCallback() {
            @Override
            public void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
                callback.onFinish(seqNo, cmdId, retCode, dataRetCode, response);
            }
        }, TIMEOUT_MILLIS);
    }
}
