// Stand-in for the maker's ad SDK (AMS), not served: AssetStreamLoader, only what the project calls.
package com.tencent.ams.fusion.widget.apng.frame.animation.loader;

public class AssetStreamLoader extends Loader {

    public AssetStreamLoader() {}

    public AssetStreamLoader(Object context, String assetName) {}
}
