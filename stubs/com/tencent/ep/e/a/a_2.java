// Stand-in for the maker's EP SDK, not served: class a_2, only what the project calls.
package com.tencent.ep.e.a;

import com.qq.taf.jce.JceStruct;

public class a_2 {

    public void onFinish(int request, int iCmd, int iRet, int dataRet, JceStruct jceStruct) {}
}
