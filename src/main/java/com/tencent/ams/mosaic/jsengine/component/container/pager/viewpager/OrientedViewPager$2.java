package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import android.view.animation.Interpolator;

class OrientedViewPager$2 implements Interpolator {
    OrientedViewPager$2() {
    }

    @Override
    public float getInterpolation(float f) {
        float f2 = f - 1.0f;
        return (f2 * f2 * f2 * f2 * f2) + 1.0f;
    }
}
