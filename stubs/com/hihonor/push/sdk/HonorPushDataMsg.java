// Stand-in for the Honor push SDK, not served: class HonorPushDataMsg, only what the project calls.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {

    public Object getMsgId() { return null; }

    public String getData() { return null; }
}
