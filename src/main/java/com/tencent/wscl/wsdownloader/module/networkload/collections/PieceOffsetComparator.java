package com.tencent.wscl.wsdownloader.module.networkload.collections;

import com.tencent.wscl.wsdownloader.module.networkload.model.DownloadRecord;

import java.util.Comparator;

/**
 * Orders saved piece records by piece id (kept in status), so that record i belongs to piece i.
 */
final class PieceOffsetComparator implements Comparator<DownloadRecord> {

    @Override
    public int compare(DownloadRecord left, DownloadRecord right) {
        return left.status < right.status ? -1 : (left.status == right.status ? 0 : 1);
    }
}
