// Stand-in for the maker's ad SDK (AMS), not served: FileLoader, only what the project calls.
package com.tencent.ams.fusion.widget.apng.frame.animation.loader;

public class FileLoader extends Loader {

    public FileLoader() {}

    public FileLoader(String path) {}
}
