/*
 * A download callback bound to a DownloadCenterBlock. A status change hands the given path to
 * InstallHelper with the block's context. A loaded list, pauseAll, removeItems and resumeAll each
 * refresh the block, and all other events are ignored.
 */
package com.tencent.transfer.ui.component;

import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.install.InstallHelper;

import java.util.List;

final class DownloadCenterCallback implements DownloadCallback2 {
    final DownloadCenterBlock block;

    DownloadCenterCallback(DownloadCenterBlock downloadCenterBlock) {
        block = downloadCenterBlock;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends only on class: any object of the same class as block.downloadCallback
        // is equal, whatever its block. A null argument throws NullPointerException from getClass.
        return block.downloadCallback.getClass().equals(o.getClass());
    }

    @Override
    public final void onProgress(String id, int state, long position, long length) {
    }

    @Override
    public final void onItemAdded(DownloadItem item) {
    }

    @Override
    public final void onItemFinished(String id) {
    }

    @Override
    public final void onItemRemoved(String id) {
    }

    @Override
    public final void onStatusChanged(String id, String path) {
        // Runs for every status change; no download state is checked here.
        InstallHelper.install(path, block.getContext());
    }

    @Override
    public final void onListLoaded(List<DownloadItem> list) {
        block.refresh();
    }

    @Override
    public final void pauseAll() {
        block.refresh();
    }

    @Override
    public final void removeItems(List<String> items) {
        block.refresh();
    }

    @Override
    public final void resumeAll() {
        block.refresh();
    }

    @Override
    public final void onItemCancelled(String id) {
    }
}
