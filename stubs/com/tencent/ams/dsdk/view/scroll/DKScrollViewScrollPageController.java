// Stand-in for the maker's ad SDK (AMS), not served: DKScrollViewScrollPageController, only what the project calls.
package com.tencent.ams.dsdk.view.scroll;

public interface DKScrollViewScrollPageController {

    void setScrollEventEnable(boolean enable);

    void setScrollPageBaseThresholdRatio(float thresholdRatio);

    void setScrollPageMinThresholdRatio(float minThresholdRatio);

    void setScrollPageMaxThresholdRatio(float maxThresholdRatio);

    void setScrollPageFastSwipeThreshold(int threshold);
}
