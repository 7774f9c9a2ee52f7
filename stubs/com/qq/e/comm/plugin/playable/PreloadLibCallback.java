// Stand-in for the GDT ad SDK, not served: PreloadLibCallback, only what the project calls.
package com.qq.e.comm.plugin.playable;

public class PreloadLibCallback {
}
