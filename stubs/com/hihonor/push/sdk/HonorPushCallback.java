// Stand-in for the Honor push SDK, not served: class HonorPushCallback, only what the project calls.
package com.hihonor.push.sdk;

public class HonorPushCallback<T0> {

    public void onSuccess(String s) {}

    public void onFailure(int i, String s) {}

    public void onSuccess(Boolean aBoolean) {}
}
