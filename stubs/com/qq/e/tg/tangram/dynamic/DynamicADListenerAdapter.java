// Stand-in for the GDT ad SDK, not served: DynamicADListenerAdapter, only what the project calls.
package com.qq.e.tg.tangram.dynamic;

public class DynamicADListenerAdapter {
}
