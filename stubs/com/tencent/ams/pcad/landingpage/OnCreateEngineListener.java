// Stand-in for the maker's ad SDK (AMS), not served: OnCreateEngineListener, only what the project calls.
package com.tencent.ams.pcad.landingpage;

public class OnCreateEngineListener {
}
