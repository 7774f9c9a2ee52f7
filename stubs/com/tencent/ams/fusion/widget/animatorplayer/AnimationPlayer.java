// Stand-in for the maker's ad SDK (AMS), not served: class AnimationPlayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

public class AnimationPlayer {
}
