// Stand-in for the GDT ad SDK, not served: JumpReporter, only what the project calls.
package com.qq.e.comm.plugin.base.ad.jump;

public class JumpReporter {
}
