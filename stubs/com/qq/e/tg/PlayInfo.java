// Stand-in for the GDT ad SDK, not served: PlayInfo, only what the project calls.
package com.qq.e.tg;

public class PlayInfo {
}
