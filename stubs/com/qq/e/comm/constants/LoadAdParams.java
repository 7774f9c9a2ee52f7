// Stand-in for the GDT ad SDK, not served: LoadAdParams, only what the project calls.
package com.qq.e.comm.constants;

public class LoadAdParams {

    public String getLoginAppId() { return null; }

    public String getLoginOpenid() { return null; }

    public String getMediaSource() { return null; }

    public LoginType getLoginType() { return null; }
}
