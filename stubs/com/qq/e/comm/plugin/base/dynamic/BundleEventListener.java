// Stand-in for the GDT ad SDK, not served: BundleEventListener, only what the project calls.
package com.qq.e.comm.plugin.base.dynamic;

public class BundleEventListener {
}
