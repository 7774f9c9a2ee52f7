package com.tencent.transfer.ui.module.softdetail;

import android.view.View;

import com.tencent.transfer.R;

final class ScreenShotClickListener implements View.OnClickListener {
    final ScreenShotAdapter adapter;

    ScreenShotClickListener(ScreenShotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be the Integer that ScreenShotAdapter.getView stores. A missing tag would
        // make this unboxing throw.
        int intValue = ((Integer) view.getTag(R.id.tag_new_game_banner)).intValue();
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(intValue);
        }
    }
}
