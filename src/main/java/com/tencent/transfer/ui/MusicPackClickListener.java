/*
 * Opens the pack screen with the current music selection and the music data type in its extras,
 * then finishes the music list so going back does not return to it.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.transfer.sdk.access.UTransferDataType;

final class MusicPackClickListener implements View.OnClickListener {
    final MusicListActivity activity;

    MusicPackClickListener(MusicListActivity musicListActivity) {
        this.activity = musicListActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, PackActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match the ones the pack screen reads. The selection list is passed as a
        // Serializable.
        bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", this.activity.selectedItems);
        bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", UTransferDataType.TRANSFER_MUSIC);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
