/*
 * Rebuilds the fragment's video list on the UI thread once loading is done. It clears both item
 * groups and their selection counts, fills the first group from fileLoader.getFiles() and, only
 * when useSystemScan is set, a second group from FileCollector camera videos, checking each item
 * from allSelected or selectedPaths. It then reports the counts, hides the loading view, and puts
 * a new header decoration and a new adapter on the recycler view.
 */
package com.tencent.transfer.apps.file.wechat.picker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.qqpim.filescanner.LocalFileInfo;

import java.util.List;

final class LoadCompleteRunnable implements Runnable {
    final FragmentLoadCallback loader;

    LoadCompleteRunnable(FragmentLoadCallback fragmentLoadCallback) {
        this.loader = fragmentLoadCallback;
    }

    @Override
    public final void run() {
        WechatMediaFragment fragment = this.loader.fragment;
        // Clearing first makes a repeated load replace the list instead of appending to it, and
        // resets the counts that refreshSelectionCount adds up.
        fragment.allItems.clear();
        fragment.specificItems.clear();
        fragment.normalItems.clear();
        fragment.specificSelectedCount = 0;
        fragment.normalSelectedCount = 0;
        List<LocalFileInfo> files = fragment.fileLoader.getFiles();
        if (files != null) {
            for (LocalFileInfo localFileInfo : files) {
                VideoItem videoItem = new VideoItem(localFileInfo, true);
                fragment.specificItems.add(videoItem);
                fragment.allItems.add(videoItem);
                // An item is checked when allSelected is set or its path is a key in
                // selectedPaths, and each checked item adds one to its group's count.
                if (fragment.allSelected) {
                    videoItem.checked = true;
                    fragment.specificSelectedCount++;
                } else if (fragment.selectedPaths.containsKey(videoItem.fileInfo.path)) {
                    videoItem.checked = true;
                    fragment.specificSelectedCount++;
                } else {
                    videoItem.checked = false;
                }
            }
        }
        // normalOffset is the index in allItems where the second group begins; for example, 5
        // files from getFiles give normalOffset 5, so camera videos start at position 5, which
        // HeaderQualityAdapter and selectNormal rely on.
        fragment.normalOffset = fragment.allItems.size();
        // Without system scan the second group stays empty and normalOffset equals the list size.
        List<LocalFileInfo> cameraVideos = fragment.fileLoader.useSystemScan ? FileCollector.getCameraVideos() : null;
        if (cameraVideos != null) {
            for (LocalFileInfo localFileInfo : cameraVideos) {
                VideoItem videoItem = new VideoItem(localFileInfo, false);
                fragment.normalItems.add(videoItem);
                fragment.allItems.add(videoItem);
                if (fragment.allSelected) {
                    videoItem.checked = true;
                    fragment.normalSelectedCount++;
                } else if (fragment.selectedPaths.containsKey(videoItem.fileInfo.path)) {
                    videoItem.checked = true;
                    fragment.normalSelectedCount++;
                } else {
                    videoItem.checked = false;
                }
            }
        }
        fragment.refreshSelectionCount();
        fragment.hideLoading();
        // The old decoration is removed before the new one is added; otherwise a reload would
        // leave two header decorations drawing on the list.
        if (fragment.headerAdapter != null) {
            fragment.recyclerView.removeItemDecoration(fragment.headerAdapter);
        }
        fragment.headerAdapter = new HeaderQualityAdapter(fragment, fragment.allItems.size());
        fragment.videoAdapter = new VideoAdapter(fragment.getActivity(), fragment.allItems);
        fragment.videoAdapter.setSelectionMode(fragment.selectMode);
        fragment.headerAdapter.setViewProvider(new HeaderViewFactory(fragment));
        fragment.headerAdapter.setOnHeaderClickListener(new QualityCheckListener(fragment));
        fragment.headerAdapter.setHeaderHeight(ScreenUtils.dpToPx(65.0f));
        fragment.videoAdapter.setOnItemActionListener(new ItemSelectionListener(fragment));
        fragment.recyclerView.addItemDecoration(fragment.headerAdapter);
        // Four columns match VideoAdapter's cell width of a quarter of the screen.
        fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 4));
        fragment.recyclerView.setAdapter(fragment.videoAdapter);
    }
}
