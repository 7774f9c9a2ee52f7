// Stand-in for the GDT ad SDK, not served: ITADPlayableAD, only what the project calls.
package com.qq.e.tg.playable;

public interface ITADPlayableAD {
}
