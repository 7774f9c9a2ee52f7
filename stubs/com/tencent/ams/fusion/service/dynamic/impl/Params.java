// Stand-in for the maker's ad SDK (AMS), not served: Params, only what the project calls.
package com.tencent.ams.fusion.service.dynamic.impl;

public class Params {
}
