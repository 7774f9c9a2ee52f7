// Stand-in for the GDT ad SDK, not served: AdWidget, only what the project calls.
package com.qq.e.comm.plugin.base.widget;

public class AdWidget {
}
