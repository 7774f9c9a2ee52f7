// Stand-in for the maker's EP ad SDK event listener, not served: what the ad views tell their host.
package com.tencent.ep.commonAD;

public interface MixADEventListener {
    void onAdClose();
}
