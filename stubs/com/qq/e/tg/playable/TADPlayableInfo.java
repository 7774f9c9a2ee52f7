// Stand-in for the GDT ad SDK, not served: TADPlayableInfo, only what the project calls.
package com.qq.e.tg.playable;

public class TADPlayableInfo {

    public Object isDynamicRenderType;

    public Object playablePageId;

    public Object playablePassThrough;

    public Object appInfoString;
}
