// Stand-in for the maker's ad SDK (AMS), not served: class SlideVinylInteractiveListenerWrapper, only what the project calls.
package com.tencent.ams.fusion.widget.slidevinyl;

public class SlideVinylInteractiveListenerWrapper {
}
