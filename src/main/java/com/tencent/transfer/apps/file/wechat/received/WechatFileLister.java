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
    /**
     * Returns absolute paths of the entries directly inside the received-files folder, ordered by
     * FileTimeComparator.
     */
    public static List<String> listReceivedFiles() {
        long currentTimeMillis = System.currentTimeMillis();
        List<String> arrayList = new ArrayList<>();
        File file = new File(WechatFileProvider.WECHAT_FILE_PATH);
        // A missing folder gives an empty list rather than null.
        if (!file.exists()) {
            return arrayList;
        }
        File[] listFiles = file.listFiles();
        // listFiles returns null when the folder cannot be read; the list then stays empty.
        if (listFiles != null) {
            List asList = Arrays.asList(listFiles);
            Collections.sort(asList, new FileTimeComparator());
            Iterator it = asList.iterator();
            while (it.hasNext()) {
                String absolutePath = ((File) it.next()).getAbsolutePath();
                // Entries with an empty path are skipped, so the result may be shorter than the
                // folder listing.
                if (!TextUtils.isEmpty(absolutePath)) {
                    arrayList.add(absolutePath);
                }
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        new StringBuilder("getALlReceivedFiles耗时 ").append(currentTimeMillis2 - currentTimeMillis);
        return arrayList;
    }
}
