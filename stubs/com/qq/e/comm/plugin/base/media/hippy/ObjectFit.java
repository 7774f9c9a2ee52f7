// Stand-in for the GDT ad SDK, not served: ObjectFit under the name the hippy views of this package
// use; its values are DKVideoPlayer.ObjectFit's.
package com.qq.e.comm.plugin.base.media.hippy;

import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

public final class ObjectFit {

    public static final DKVideoPlayer.ObjectFit CONTAIN = DKVideoPlayer.ObjectFit.CONTAIN;
    public static final DKVideoPlayer.ObjectFit COVER = DKVideoPlayer.ObjectFit.COVER;

    private ObjectFit() {}
}
