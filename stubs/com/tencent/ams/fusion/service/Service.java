// Stand-in for the maker's ad SDK (AMS), not served: Service, only what the project calls.
package com.tencent.ams.fusion.service;

public interface Service {
}
