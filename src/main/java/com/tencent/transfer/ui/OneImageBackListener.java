/*
 * Back handler for the single-album image list. It starts MediaListActivity with a boolean
 * reporting whether the selection in this album changed, then finishes.
 */
package com.tencent.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OneImageBackListener implements View.OnClickListener {
    final OneImageListActivity activity;

    OneImageBackListener(OneImageListActivity oneImageListActivity) {
        this.activity = oneImageListActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MediaListActivity.class);
        Bundle bundle = new Bundle();
        // Tells MediaListActivity whether the sub-media selection changed; this screen then
        // finishes instead of staying behind.
        bundle.putBoolean("INTENT_EXTRA_SUB_MEDIA_CHANGE", this.activity.subMediaChanged);
        // The flag travels in its own Bundle merged into the intent's extras, so MediaListActivity
        // reads it by that key.
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
