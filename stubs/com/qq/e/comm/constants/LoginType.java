// Stand-in for the GDT ad SDK, not served: LoginType, only what the project calls.
package com.qq.e.comm.constants;

public class LoginType {

    public static int Unknow;

    public static int QQ;

    public static int WeiXin;
}
