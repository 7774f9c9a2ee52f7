// Stand-in for the maker's ad SDK (AMS), not served: OnViewCreateListener, only what the project calls.
package com.tencent.ams.pcad.landingpage;

public class OnViewCreateListener {
}
