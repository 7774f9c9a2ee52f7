// Stand-in for the GDT ad SDK, not served: class MediaView, only what the project calls.
package com.qq.e.tg.nativ;

public class MediaView {
}
