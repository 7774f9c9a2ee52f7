// Stand-in for the maker's ad SDK (AMS), not served: class FileLoader, only what the project calls.
package com.tencent.ams.fusion.widget.apng.frame.animation.loader;

public class FileLoader {

    public FileLoader() {}

    public FileLoader(String p0) {}
}
