// Stand-in for the maker's ad SDK (AMS), not served: class EngineInitParams, only what the project calls.
package com.tencent.ams.pcad.landingpage;

public class EngineInitParams {
}
