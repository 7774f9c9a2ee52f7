// Stand-in for the maker's risk-control SDK (TuringFD), not served: ITuringDeviceInfoProvider, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class ITuringDeviceInfoProvider {

    public String getImei() { return null; }

    public String getImsi() { return null; }

    public String getAndroidId() { return null; }

    public String getModel() { return null; }

    public String getBrand() { return null; }

    public ITuringDeviceInfoProvider deviceInfoProvider;
}
