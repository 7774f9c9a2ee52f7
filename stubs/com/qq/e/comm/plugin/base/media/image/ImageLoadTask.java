// Stand-in for the GDT ad SDK, not served: ImageLoadTask, only what the project calls.
package com.qq.e.comm.plugin.base.media.image;

import com.qq.e.comm.plugin.factory.Options;

public class ImageLoadTask {
    public static class Options {
    }

    public ImageLoadTask() {}

    public ImageLoadTask(Options p0) {}
}
