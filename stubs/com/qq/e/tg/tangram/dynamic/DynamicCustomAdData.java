// Stand-in for the GDT ad SDK, not served: DynamicCustomAdData, only what the project calls.
package com.qq.e.tg.tangram.dynamic;

public class DynamicCustomAdData {
}
