/*
 * Lists the absolute paths of the entries directly inside WechatFileProvider.WECHAT_FILE_PATH,
 * ordered by FileTimeComparator. Entries are not filtered by type, so subfolders are included.
 * Returns an empty list when the folder is missing or cannot be read.
 */
package com.tencent.transfer.apps.file.wechat.received;

import android.text.TextUtils;

import com.tencent.transfer.services.dataprovider.media.dataProcess.WechatFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class WechatFileLister {
    public static List<String> listReceivedFiles() {
        long startTime = System.currentTimeMillis();
        List<String> paths = new ArrayList<>();
        File folder = new File(WechatFileProvider.WECHAT_FILE_PATH);
        // A missing folder gives an empty list, not null, so WechatFileLoader can loop over the
        // result directly.
        if (!folder.exists()) {
            return paths;
        }
        File[] files = folder.listFiles();
        // listFiles returns null when the path is not a directory or an I/O error occurs.
        if (files != null) {
            // Arrays.asList is backed by the array, so the sort reorders the entries in place.
            List sorted = Arrays.asList(files);
            Collections.sort(sorted, new FileTimeComparator());
            Iterator it = sorted.iterator();
            while (it.hasNext()) {
                String absolutePath = ((File) it.next()).getAbsolutePath();
                if (!TextUtils.isEmpty(absolutePath)) {
                    paths.add(absolutePath);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        new StringBuilder("getALlReceivedFiles耗时 ").append(endTime - startTime);
        return paths;
    }
}
