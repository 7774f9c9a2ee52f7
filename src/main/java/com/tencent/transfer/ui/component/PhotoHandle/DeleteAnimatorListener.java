/*
 * Delete animation's end listener, adding nothing to the inherited forwarding.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

final class DeleteAnimatorListener extends EndCallbackListener {
    DeleteAnimatorListener(PhotoHandleLayout layout, PhotoHandleLayout.PhotoGuideCallback callback) {
        super(layout, callback);
    }
}
