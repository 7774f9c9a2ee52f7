/*
 * Applies a freshly built music list on the handler's thread. Message 1 carries the item list,
 * which replaces the activity's items. The handler then sets the top bar's select-all state and
 * the empty-list view, installs a new adapter, refreshes the summary and dismisses the progress
 * dialog. Other message codes are ignored.
 */
package com.tencent.transfer.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.adapter.MusicAdapter;

import java.util.List;

final class MusicListHandler extends Handler {
    final MusicListActivity activity;

    MusicListHandler(MusicListActivity musicListActivity) {
        this.activity = musicListActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.musicItems = (List) message.obj;
            // The summary is only ever made visible here. An empty list leaves its visibility
            // unchanged.
            if (this.activity.musicItems.size() > 0) {
                this.activity.summaryText.setVisibility(View.VISIBLE);
            }
            // allChecked is recomputed from the current selection before the top bar is set up, so
            // a later select-all toggle starts from the matching state.
            this.activity.allChecked = MusicListActivity.isAllChecked(this.activity.musicItems, this.activity.selectedItems);
            // An empty list disables the select-all button, with no listener and colour 0, and
            // shows the zero-items layout. A non-empty list enables the button and hides that
            // layout.
            if (this.activity.musicItems.size() <= 0) {
                this.activity.topBar.setAllCheckButton(false, null, 0);
                this.activity.findViewById(R.id.layout_source_zero).setVisibility(View.VISIBLE);
            } else if (this.activity.allChecked) {
                this.activity.topBar.setAllCheckButton(true, this.activity.itemClickListener, R.color.common_gray);
                this.activity.findViewById(R.id.layout_source_zero).setVisibility(View.GONE);
                this.activity.topBar.setAllCheck(true);
            } else {
                this.activity.topBar.setAllCheckButton(true, this.activity.itemClickListener, R.color.common_gray);
                this.activity.findViewById(R.id.layout_source_zero).setVisibility(View.GONE);
                this.activity.topBar.setAllCheck(false);
            }
            this.activity.adapter = new MusicAdapter(this.activity, this.activity, this.activity.musicItems);
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.listView.setDivider(null);
            // Comes after setAdapter so the new adapter is in place when checkAllItems runs.
            if (this.activity.selectAll) {
                MusicListActivity.checkAllItems(this.activity);
            }
            this.activity.updateSummary();
            MusicListActivity.dismissProgressDialog(this.activity);
        }
    }
}
