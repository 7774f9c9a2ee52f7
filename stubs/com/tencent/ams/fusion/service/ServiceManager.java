// Stand-in for the maker's ad SDK (AMS), not served: class ServiceManager, only what the project calls.
package com.tencent.ams.fusion.service;

public class ServiceManager {

    public static Object getInstance() { return null; }
}
