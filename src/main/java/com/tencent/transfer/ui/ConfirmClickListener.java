package com.tencent.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.transfer.sdk.access.UTransferDataType;

/**
 * "确定" of the album list: back to the pack screen, which reads the photo selection from
 * MediaListActivity.selectedAlbums.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final MediaListActivity activity;

    ConfirmClickListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, PackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", UTransferDataType.TRANSFER_PHOTO);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
