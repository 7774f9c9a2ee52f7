// Stand-in for the maker's ad SDK (AMS), not served: class DKEventCenter, only what the project calls.
package com.tencent.ams.dsdk.event;

public class DKEventCenter {
}
