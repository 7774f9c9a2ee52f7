/*
 * Passes the layout and callback straight to EndCallbackListener's constructor and adds no
 * behaviour of its own.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

final class NextAnimatorListener extends EndCallbackListener {
    NextAnimatorListener(PhotoHandleLayout layout, PhotoHandleLayout.PhotoGuideCallback callback) {
        super(layout, callback);
    }
}
