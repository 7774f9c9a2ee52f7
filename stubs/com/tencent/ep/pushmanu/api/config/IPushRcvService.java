// Stand-in for the maker's EP SDK, not served: class IPushRcvService, only what the project calls.
package com.tencent.ep.pushmanu.api.config;

public class IPushRcvService {

    public void onNotificationMsgArrived(int p0, int p1, String p2) {}

    public void onNotificationMsgClicked(int p0, int p1, String p2) {}

    public void onRegisterFailed(long p0, String p1) {}

    public void onToken(String p0) {}

    public void onNewToken(String p0) {}
}
