// Stand-in for the maker's ad SDK (AMS), not served: EventHandler, only what the project calls.
package com.tencent.ams.pcad.landingpage;

public class EventHandler {
}
