/*
 * Forwards clicks on the album detail top bar to the activity's back-press handling.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

final class AlbumTopBarBackClickListener implements View.OnClickListener {
    final AlbumDetailActivity activity;

    AlbumTopBarBackClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
