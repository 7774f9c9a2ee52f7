// Stand-in for the maker's ad SDK (AMS), not served: MethodParams, only what the project calls.
package com.tencent.ams.mosaic.jsengine.common;

public class MethodParams {
}
