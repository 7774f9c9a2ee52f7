// Stand-in for the maker's ad SDK (AMS), not served: IFlipRotationListener, only what the project calls.
package com.tencent.ams.fusion.widget.olympic2024;

public class IFlipRotationListener {
}
