// Stand-in for the maker's EP SDK, not served: class SharkService, only what the project calls.
package com.tencent.ep.shark.api;

import eppushm.PushMsgResult;

public class SharkService {

    public void send(int p0, long p1, int p2, PushMsgResult p3) {}
}
