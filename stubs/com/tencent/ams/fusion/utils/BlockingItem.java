// Stand-in for the maker's ad SDK (AMS), not served: BlockingItem, only what the project calls.
package com.tencent.ams.fusion.utils;

import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;

public class BlockingItem<T0> {

    public void put(boolean p0) {}

    public Boolean tryTake(int p0) { return null; }

    public DKMosaicEngine peek() { return null; }

    public void put(DKMosaicEngine p0) {}

    public Object tryTake(long p0) { return null; }

    public DKMosaicEngine take() { return null; }
}
