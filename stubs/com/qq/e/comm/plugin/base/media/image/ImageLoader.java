// Stand-in for the GDT ad SDK, not served: class ImageLoader, only what the project calls.
package com.qq.e.comm.plugin.base.media.image;

public class ImageLoader {

    public static Object getInstance() { return null; }
}
