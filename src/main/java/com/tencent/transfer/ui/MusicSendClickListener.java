/*
 * Starts the pack screen with the music type and the current selection in its extras. Unlike the
 * pack click listener, it leaves the list activity open and prints any failure to start the
 * activity.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.transfer.sdk.access.UTransferDataType;

final class MusicSendClickListener implements View.OnClickListener {
    final MusicListActivity activity;

    MusicSendClickListener(MusicListActivity musicListActivity) {
        this.activity = musicListActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, PackActivity.class);
        Bundle bundle = new Bundle();
        boolean isAllChecked = this.activity.scanning;
        bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", UTransferDataType.TRANSFER_MUSIC);
        bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", this.activity.selectedItems);
        intent.putExtras(bundle);
        // A Throwable from startActivity, such as ActivityNotFoundException, is printed, and the
        // click then has no other effect.
        try {
            this.activity.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
