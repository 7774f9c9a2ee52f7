// Stand-in for the GDT ad SDK, not served: the kinds of user login an ad request may carry.
package com.qq.e.comm.constants;

public enum LoginType {
    Unknow, QQ, WeiXin
}
