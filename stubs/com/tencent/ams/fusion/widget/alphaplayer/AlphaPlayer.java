// Stand-in for the maker's ad SDK (AMS), not served: class AlphaPlayer, only what the project calls.
package com.tencent.ams.fusion.widget.alphaplayer;

public class AlphaPlayer {
}
