// Stand-in for the maker's Shark network service, not served: it sends through the app's own Shark
// client (see b_2). Reports whose struct is not a JCE struct have no wire form here and are logged.
package com.tencent.ep.shark.api;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.e.a.b_2;

public class SharkService extends b_2 {

    public void send(int seqNo, long pushId, int cmd, Object struct) {
        if (struct instanceof JceStruct) {
            a(cmd, (JceStruct) struct, null, 0, null);
        } else {
            Log.i("SharkService", "report cmd " + cmd + " push " + pushId + " not sent: " + struct);
        }
    }
}
