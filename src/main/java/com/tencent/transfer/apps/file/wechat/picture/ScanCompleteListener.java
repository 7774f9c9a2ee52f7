/*
 * Handles the end of a file scan by rebuilding the fragment's picture lists, restoring earlier
 * choices, and wiring a fresh adapter, header decoration and four-column grid into the recycler
 * view. The work runs on the UI thread because it touches views and the lists the adapter reads.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.transfer.apps.file.filescan.ScanCallback;

import java.util.List;

final class ScanCompleteListener implements ScanCallback {
    final WechatPictureFragment fragment;

    ScanCompleteListener(WechatPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        // If getActivity() returns null, the result is dropped and no state changes.
        if (this.fragment.getActivity() == null) {
            return;
        }

        this.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Lists and counts are reset first so a repeated scan starts from empty rather
                // than appending.
                fragment.allItems.clear();
                fragment.specificItems.clear();
                fragment.normalItems.clear();
                fragment.selectedSpecificCount = 0;
                fragment.selectedNormalCount = 0;
                List<LocalFileInfo> fileList = fragment.fileLoader.getFiles();
                if (fileList != null)
                    for (LocalFileInfo info : fileList) {
                        SelectableFile file = new SelectableFile(info);
                        // Every scanned file goes into the specific section, so specificCount ends
                        // up equal to the whole list size and normalItems is not filled here.
                        fragment.specificItems.add(file);
                        fragment.allItems.add(file);
                        // A file is checked when select-all is on or its path was passed earlier
                        // to applySelection. For example, with files A, B and C and only B
                        // remembered, just B is checked and selectedSpecificCount is 1.
                        if (fragment.allSelected) {
                            file.checked = true;
                            fragment.selectedSpecificCount += 1;
                        } else if (fragment.selectedPaths.containsKey(file.fileInfo.path)) {
                            file.checked = true;
                            fragment.selectedSpecificCount += 1;
                        } else {
                            file.checked = false;
                        }
                    }
                fragment.specificCount = fragment.allItems.size();
                fragment.refreshSelectionCount();
                fragment.hideLoading();
                // The old decoration is removed before a new one is added, so two decorations
                // never draw headers at once; the header views stored in the fragment are reused
                // by the new provider.
                if (fragment.headerDecoration != null)
                    fragment.recyclerView.removeItemDecoration(fragment.headerDecoration);
                fragment.headerDecoration = new PictureSectionAdapter(fragment, fragment.allItems.size());
                fragment.contentAdapter = new PictureAdapter(fragment.getActivity(), fragment.allItems);
                fragment.contentAdapter.setSelectionMode(fragment.selectMode);
                fragment.headerDecoration.setViewProvider(new PictureHeaderViewProvider(fragment));
                fragment.headerDecoration.setOnHeaderClickListener(new PictureHeaderTapListener(fragment));
                // This height holds only until the decoration measures its first header view in
                // getItemOffsets.
                fragment.headerDecoration.setHeaderHeight(ScreenUtils.dpToPx(65.0F));
                fragment.contentAdapter.setOnItemActionListener(new PictureSelectListener(fragment));
                fragment.recyclerView.addItemDecoration(fragment.headerDecoration);
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 4));
                fragment.recyclerView.setAdapter(fragment.contentAdapter);
            }
        });
    }
}
