// Stand-in for the maker's ad SDK (AMS), not served: ConfigChangeListener, only what the project calls.
package com.tencent.ams.fusion.service.config;

public class ConfigChangeListener {
}
