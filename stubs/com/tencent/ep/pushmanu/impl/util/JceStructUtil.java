// Stand-in for the maker's EP SDK, not served: class JceStructUtil, only what the project calls.
package com.tencent.ep.pushmanu.impl.util;

import eppushm.TipsResult;

public class JceStructUtil {

    public static byte[] jceStructToUTF8ByteArray(TipsResult p0) { return null; }

    public static TipsResult getJceStruct(byte[] p0, TipsResult p1, boolean p2) { return null; }
}
