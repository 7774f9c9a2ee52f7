// Stand-in for the GDT ad SDK, not served: interface OnDynamicVideoViewListener, only what the project calls.
package com.qq.e.comm.plugin.base.media.hippy;

public interface OnDynamicVideoViewListener {
}
