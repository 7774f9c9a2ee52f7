// Stand-in for the GDT ad SDK, not served: TangramAlphaVideoPlayer, only what the project calls.
package com.qq.e.comm.pi;

import com.qq.e.tg.PlayInfo;

public interface TangramAlphaVideoPlayer extends TangramWidget {

    void setPlayInfo(PlayInfo playInfo);
}
