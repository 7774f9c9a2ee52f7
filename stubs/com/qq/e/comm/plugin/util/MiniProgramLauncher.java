// Stand-in for the GDT ad SDK, not served: MiniProgramLauncher, only what the project calls.
package com.qq.e.comm.plugin.util;

public class MiniProgramLauncher {
}
