package com.tencent.transfer.ui.component.PhotoHandle;

import android.content.Context;
import android.widget.ImageView;

/** The photo on top, the one that is swiped and zoomed. */
final class TopImageView extends ImageView {
    final PhotoHandleLayout layout;

    TopImageView(PhotoHandleLayout layout, Context context) {
        super(context);
        this.layout = layout;
        setScaleType(ScaleType.FIT_CENTER);
    }
}
