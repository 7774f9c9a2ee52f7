// Stand-in for the GDT ad SDK, not served: AdInfo2, only what the project calls.
package com.qq.e.comm.plugin.base.ad.model;

public class AdInfo2 {
}
