// Stand-in for the maker's ad SDK (AMS), not served: SlideVinylGuideAnimatorView, only what the project calls.
package com.tencent.ams.fusion.widget.slidevinyl;

import android.view.View;

import android.content.Context;

public class SlideVinylGuideAnimatorView extends View {



    public void startAnimation() {}

    public void release() {}

    public void resetLayer() {}



    public SlideVinylGuideAnimatorView() { super((android.content.Context) null); }

    public SlideVinylGuideAnimatorView(Context context, SlideVinylInfo slideVinylInfo) { super(context); }
}
