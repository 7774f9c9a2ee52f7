// Stand-in for the maker's RMonitor SDK, not served: ConfigUpdater, only what the project calls.
package com.tencent.rmonitor.base.config;

public class ConfigUpdater {
}
