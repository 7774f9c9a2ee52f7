// Stand-in for the maker's EP SDK, not served: ICorpPushConn, only what the project calls.
package com.tencent.ep.booster;

public class ICorpPushConn {

    public Object asBinder() { return null; }
}
