// Stand-in for the GDT ad SDK, not served: ObjectFit, only what the project calls.
package com.qq.e.comm.plugin.base.media.hippy;

import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

public class ObjectFit {

    public static int CONTAIN;

    public Object name() { return null; }

    public static int COVER;
}
