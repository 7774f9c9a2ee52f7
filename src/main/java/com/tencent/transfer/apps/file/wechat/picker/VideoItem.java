/*
 * Pairs a scanned video with its checked flag and whether it came from the loader's first group
 * (true) or the camera videos (false).
 */
package com.tencent.transfer.apps.file.wechat.picker;

import com.tencent.qqpim.filescanner.LocalFileInfo;

public final class VideoItem {
    boolean checked;
    LocalFileInfo fileInfo;
    boolean isPrimary;

    public VideoItem(LocalFileInfo localFileInfo, boolean isPrimary) {
        this.fileInfo = localFileInfo;
        this.isPrimary = isPrimary;
    }
}
