// Stand-in for the GDT ad SDK, not served: TangramAlphaVideoPlayer, only what the project calls.
package com.qq.e.comm.pi;

public class TangramAlphaVideoPlayer {
}
