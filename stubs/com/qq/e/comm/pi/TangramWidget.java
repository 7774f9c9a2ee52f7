// Stand-in for the GDT ad SDK, not served: TangramWidget, only what the project calls.
package com.qq.e.comm.pi;

public class TangramWidget extends TangramAlphaVideoPlayer {
}
