// Stand-in for the maker's ad SDK (AMS), not served: DKEventHandler, only what the project calls.
package com.tencent.ams.dsdk.event;

import com.tencent.ams.pcad.landingpage.EngineType;

public interface DKEventHandler {

    void onEngineInitParams(String appId, DKEventCenter.EngineType type);

    void onEngineCreated(String appId, DKEventCenter.EngineType type);

    void onEngineCreateFail(String appId, DKEventCenter.EngineType type,                 int errorCode);

    void onEngineInit(String appId, DKEventCenter.EngineType type);

    void onEngineInitSuccess(String appId, DKEventCenter.EngineType type);

    void onEngineInitFail(String appId, DKEventCenter.EngineType type,                 int errorCode);

    void onCreateView(String jsBundleId, DKEventCenter.EngineType type,                 String appId, String rootViewName);

    void onViewCreated(String jsBundleId, DKEventCenter.EngineType type,                 String appId);

    void onViewCreateFail(String jsBundleId, DKEventCenter.EngineType type,                 int errorCode,                 String key);

    void onJsBundleLoadComplete(String jsBundleId, DKEventCenter.EngineType type,                 String appId, int errorCode);

    void onViewLoadComplete(String jsBundleId, DKEventCenter.EngineType type,                 String appId);
}
