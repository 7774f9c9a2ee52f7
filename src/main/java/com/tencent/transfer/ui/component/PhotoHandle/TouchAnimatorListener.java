/*
 * A pass-through subclass: the layout and callback go unchanged to EndCallbackListener's
 * constructor.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

final class TouchAnimatorListener extends EndCallbackListener {
    TouchAnimatorListener(PhotoHandleLayout layout, PhotoHandleLayout.PhotoGuideCallback callback) {
        super(layout, callback);
    }
}
