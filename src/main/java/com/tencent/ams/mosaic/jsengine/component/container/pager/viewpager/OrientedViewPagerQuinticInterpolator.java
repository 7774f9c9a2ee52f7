/*
 * Quintic ease-out interpolator: motion starts fast and slows towards the end.
 */
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import android.view.animation.Interpolator;

class OrientedViewPagerQuinticInterpolator implements Interpolator {
    OrientedViewPagerQuinticInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // The shift makes t run from -1 to 0, so t^5+1 maps 0 to 0 and 1 to 1; e.g. input 0.5
        // gives 0.96875.
        float t = input - 1.0f;
        return (t * t * t * t * t) + 1.0f;
    }
}
