// Stand-in for the GDT ad SDK, not served: DeviceInfoGetter, only what the project calls.
package com.qq.e.comm.plugin.factory;

public class DeviceInfoGetter {
}
