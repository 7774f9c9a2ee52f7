// Stand-in for the GDT ad SDK, not served: class ImageLoadTask, only what the project calls.
package com.qq.e.comm.plugin.base.media.image;

public class ImageLoadTask {
}
