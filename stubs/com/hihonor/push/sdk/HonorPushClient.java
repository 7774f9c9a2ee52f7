// Stand-in for the Honor push SDK, not served: class HonorPushClient, only what the project calls.
package com.hihonor.push.sdk;

public class HonorPushClient {

    public static Object getInstance() { return null; }
}
