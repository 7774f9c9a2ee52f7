package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import android.view.animation.Interpolator;

class OrientedViewPager$2 implements Interpolator {
    OrientedViewPager$2() {
    }

    @Override
    public float getInterpolation(float input) {
        float t = input - 1.0f;
        return (t * t * t * t * t) + 1.0f;
    }
}
