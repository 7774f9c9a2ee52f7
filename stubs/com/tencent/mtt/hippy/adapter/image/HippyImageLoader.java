// Stand-in for the Hippy script engine, not served: HippyImageLoader, only what the project calls.
package com.tencent.mtt.hippy.adapter.image;

import com.qq.e.comm.plugin.factory.Callback;

public class HippyImageLoader {

    public void fetchImage(String imageUri, Callback callback, Object param) {}
}
