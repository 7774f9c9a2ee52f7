/*
 * Forwards its layout and callback unchanged to EndCallbackListener and adds no behaviour of its
 * own.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

final class ResetAnimatorListener extends EndCallbackListener {
    ResetAnimatorListener(PhotoHandleLayout layout, PhotoHandleLayout.PhotoGuideCallback callback) {
        super(layout, callback);
    }
}
