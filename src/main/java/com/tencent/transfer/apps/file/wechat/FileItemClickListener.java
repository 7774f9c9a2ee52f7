/*
 * Handles taps on document list rows. In select mode a tap toggles the item's selection, redraws
 * that row, recomputes the fragment's all-selected flag and reports progress. Outside select mode
 * the tap opens the file and reports a counter chosen by the fragment's mode.
 */
package com.tencent.transfer.apps.file.wechat;

import android.view.View;

import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.usage.StatReporter;

final class FileItemClickListener implements View.OnClickListener {
	final WechatDocumentFragment.FileListAdapter adapter;

	FileItemClickListener(WechatDocumentFragment.FileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		boolean checkStatus = true;
		// The adapter must have stored the row position as an Integer tag; a missing tag throws
		// when unboxed.
		int position = (Integer) view.getTag();
		MediaFile mediaFile = this.adapter.items.get(position);
        int selectedCount = 0;

        if (this.adapter.fragment.selectMode) {
			boolean oldSelected = mediaFile.selected;
			boolean newSelected = !mediaFile.selected;
			mediaFile.selected = newSelected;
			// The counter depends on the state before the toggle, so selecting and deselecting are
			// counted apart.
			if (oldSelected) {
				StatReporter.reportCount(91018);
			} else {
				StatReporter.reportCount(91017);
			}

            this.adapter.notifyItemChanged(position);
            // counts the selected items and checks whether all of them are selected
            for (MediaFile item : this.adapter.fragment.items) {
                if (!item.selected) {
                    checkStatus = false;
                    continue;
                }
                selectedCount++;
            }
			// Counting walks the fragment's items, while the tapped item came from the adapter's
			// list. An empty list leaves checkStatus true, so selectAll becomes true with progress
			// 0 of 0.
			this.adapter.fragment.selectAll = checkStatus;
			WechatDocumentFragment.reportProgress(this.adapter.fragment, selectedCount, this.adapter.fragment.items.size());
			return;
		}

        // A tap opens the file only when the fragment is not in select mode.
        WechatFileHelper.openFile(this.adapter.fragment.getContext(), mediaFile.path);
		if ("finish".equals(this.adapter.fragment.mode)) {
			StatReporter.reportCount(91047);
		} else if ("more".equals(this.adapter.fragment.mode)) {
			StatReporter.reportCount(91054);
		}
	}
}
