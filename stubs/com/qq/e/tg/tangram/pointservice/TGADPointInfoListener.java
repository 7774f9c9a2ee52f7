// Stand-in for the GDT ad SDK, not served: TGADPointInfoListener, only what the project calls.
package com.qq.e.tg.tangram.pointservice;

public class TGADPointInfoListener {
}
