package com.tencent.transfer.clean.manager;

import com.tencent.transfer.clean.model.photo.PhotoGroup;

import java.util.List;

/** What one photo-clean scan found: its groups and the number of photos in them. */
public final class ScanResult {
    public final PhotoScanConstants.ScanType type;
    public final List<PhotoGroup> groups;
    public final int count;

    ScanResult(PhotoScanConstants.ScanType type, List<PhotoGroup> groups) {
        this.type = type;
        this.groups = groups;
        int n = 0;
        for (PhotoGroup group : groups) {
            n += group.items.size();
        }
        this.count = n;
    }
}
