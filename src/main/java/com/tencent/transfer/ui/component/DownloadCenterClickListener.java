/*
 * When the view it is attached to is clicked, it starts ReceivedAppActivity.
 */
package com.tencent.transfer.ui.component;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.ui.ReceivedAppActivity;

final class DownloadCenterClickListener implements View.OnClickListener {
    final DownloadCenterBlock block;

    DownloadCenterClickListener(DownloadCenterBlock downloadCenterBlock) {
        block = downloadCenterBlock;
    }

    @Override
    public final void onClick(View v) {
        // The intent is built with the clicked view's context but started from the block's
        // context.
        block.getContext().startActivity(new Intent(v.getContext(), ReceivedAppActivity.class));
    }
}
