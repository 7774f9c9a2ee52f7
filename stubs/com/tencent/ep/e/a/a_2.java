// Stand-in for the maker's Shark callback (a shrunk name), not served.
package com.tencent.ep.e.a;

import com.qq.taf.jce.JceStruct;

public interface a_2 {
    void onFinish(int request, int iCmd, int iRet, int dataRet, JceStruct jceStruct);
}
