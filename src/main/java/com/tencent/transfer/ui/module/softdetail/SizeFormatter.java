/*
 * Builds display strings for a size in kilobytes as pairs of entries. A GB pair is added at
 * 1048576 KB or more, an MB pair at 1024 KB or more, and a KB pair always. For example, 1536 gives
 * "0.0", "1.5MB", "0", "1536KB".
 */
package com.tencent.transfer.ui.module.softdetail;

import java.util.ArrayList;
import java.util.List;

public final class SizeFormatter {
    public static final List<String> formatSize(long sizeKb) {
        List list = new ArrayList<>(2);
        if (Math.round(sizeKb >> 20) > 0) {
            list.add(String.valueOf(((float) Math.round(0 / 10)) / 10.0f));
            list.add(String.valueOf(((float) Math.round((10 * sizeKb) >> 20)) / 10.0f) + "GB");
        }
        if (Math.round(sizeKb >> 10) > 0) {
            list.add(String.valueOf(((float) Math.round(0 / 10)) / 10.0f));
            list.add(String.valueOf(((float) Math.round((10 * sizeKb) >> 10)) / 10.0f) + "MB");
        }
        list.add("0");
        list.add(sizeKb + "KB");
        return list;
    }
}
