package com.tencent.transfer.ui.component.PhotoHandle;

import android.content.Context;
import android.widget.ImageView;

/** The photo underneath, which grows into view while the top photo is swiped away. */
final class BottomImageView extends ImageView {
    BottomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
