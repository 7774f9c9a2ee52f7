/*
 * Holds a scanned file together with its checked flag and a visible flag that starts out true.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import com.tencent.qqpim.filescanner.LocalFileInfo;

public final class SelectableFile {
    boolean checked;
    LocalFileInfo fileInfo;
    boolean visible;

    public SelectableFile(LocalFileInfo localFileInfo) {
        this.fileInfo = localFileInfo;
        this.visible = true;
    }
}
