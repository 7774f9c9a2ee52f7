/*
 * Handles taps on a song row or its checkbox by toggling that song in the fragment's
 * selectedGroups. It then rebuilds every row's selected flag and allSelected from that list by
 * path. After that it redraws the select-all icon and the adapter. When a callback is set, it
 * sends the summed count and size of the selected buckets and reports any exception from the
 * callback to CrashReport.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.transfer.TransferItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MusicItemListener implements OnItemActionListener {

	MusicItemListener(MusicFragment musicFragment) {
		fragment = musicFragment;
	}

	final MusicFragment fragment;

	@Override
	public void onItemClick(int position, View v, Object data) {
		// A tap anywhere on the row toggles the song the same way as the checkbox.
		onCheckClick(position, v, data);
	}

	@Override
	public void onCheckClick(int position, View v, Object data) {
		// position indexes musicFiles directly, so it must be in range for the current list.
		if (fragment.musicFiles.get(position).selected) {
			MediaFile deselectedFile = fragment.musicFiles.get(position);
			String pkgName = deselectedFile.path;
			// If no bucket has this path, the lookup returns null and the remove call leaves the
			// list unchanged.
			AlbumBucket selected2Remove = getSelectedBucketByPath(pkgName);
			fragment.selectedGroups.remove(selected2Remove);

			// 取消对该歌曲的选中，再按已选列表重新计算每首歌曲的选中状态
			boolean allSelected = true;
			if (fragment.musicFiles == null) {
				allSelected = false;
			} else {
				// Flags are recomputed from selectedGroups rather than flipped, so rows sharing a
				// path stay in step, and allSelected ends true only when every row matched a
				// bucket.
				for (MediaFile file : fragment.musicFiles) {
					file.selected = false;
					if (fragment.selectedGroups != null && fragment.selectedGroups.size() > 0) {
						for (AlbumBucket selGroup : fragment.selectedGroups) {
							if (selGroup.path.equals(file.path)) {
								file.selected = true;
								break;
							}
						}
					}
					if (!file.selected) {
						allSelected = false;
					}
				}
			}
			// update all selected according to each file's selection.
			fragment.allSelected = allSelected;
		} else {
			// create selected group
			AlbumBucket group = new AlbumBucket();
			// A selection is stored as a one-song bucket: count 1, the file's disk size and one
			// MediaItem named from the path.
			group.count = 1;
			group.size = fragment.musicFiles.get(position).size;
			group.path = fragment.musicFiles.get(position).path;
			List<MediaItem> items = new ArrayList<MediaItem>();
			MediaItem item = new MediaItem();
			item.path = fragment.musicFiles.get(position).path;
			item.name = FileUtils.getFileName(fragment.musicFiles.get(position).path);
			items.add(item);
			group.items = items;

			fragment.selectedGroups.add(group);

			// 选中该歌曲，再按已选列表重新计算每首歌曲的选中状态
			boolean allSelected = true;
			if (fragment.musicFiles == null) {
				allSelected = false;
			} else {
				for (MediaFile file : fragment.musicFiles) {
					file.selected = false;
					if (fragment.selectedGroups != null && fragment.selectedGroups.size() > 0) {
						for (AlbumBucket selGroup : fragment.selectedGroups) {
							if (selGroup.path.equals(file.path)) {
								file.selected = true;
								break;
							}
						}
					}
					if (!file.selected) {
						allSelected = false;
					}
				}
			}
			// update all selected according to each file's selection.
			fragment.allSelected = allSelected;
		}

		if (fragment.allSelected) {
			fragment.selectAllIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
		} else {
			fragment.selectAllIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
		}
		// 更新列表图标
		 fragment.adapter.notifyDataSetChanged();
		// 通知选择结果
		if (fragment.callback != null) {
			Map<UTransferDataType, TransferItem> result = new HashMap<UTransferDataType, TransferItem>();
			// An empty selection is reported as a null entry under TRANSFER_MUSIC; otherwise the
			// category is reported with its totals refreshed.
			if (fragment.category.getItems() == null || fragment.category.getItems().isEmpty()) {
				result.put(UTransferDataType.TRANSFER_MUSIC, null);
			} else {
				StorageStats summary = new StorageStats();
				for (AlbumBucket group : fragment.category.getItems()) {
					summary.count += group.count;
					summary.size += group.size;
				}
				fragment.category.mergeData(summary);
				result.put(UTransferDataType.TRANSFER_MUSIC, fragment.category);
			}
			try {
				fragment.callback.onDataTypeSelected(UTransferDataType.TRANSFER_MUSIC, fragment.allSelected, result);
			} catch (Exception e) {
				// A failing callback goes to CrashReport instead of propagating out of the click
				// handler.
				CrashReport.handleCatchException(Thread.currentThread(), e, null, null);
			}
		}
	}

	public AlbumBucket getSelectedBucketByPath(String path) {
		// Returns null for a null or blank path, a null list or no match; otherwise it returns the
		// first bucket whose path is exactly equal.
		if (fragment.selectedGroups == null || path == null || path.trim().equals("")) {
			return null;
		}

		for (AlbumBucket bucket : fragment.selectedGroups) {
			if (bucket.path.equals(path)) {
				return bucket;
			}
		}
		return null;
	}

}
