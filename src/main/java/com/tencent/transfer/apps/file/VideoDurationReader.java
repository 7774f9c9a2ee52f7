/*
 * Reads a video's duration in milliseconds from its metadata through one shared
 * MediaMetadataRetriever; getDuration is synchronized because that retriever holds only one data
 * source at a time. A missing value or any failure while reading or parsing gives 0.
 */
package com.tencent.transfer.apps.file;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

public final class VideoDurationReader {

    private static MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /**
     * 获取视频时长
     *
     * @param path 视频地址
     * @return 视频时长
     */
    public static synchronized int getDuration(String path) {
        try {
            retriever.setDataSource(path);
            String result = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(result)) {
                return 0;
            }
            return Integer.parseInt(result);
        } catch (Exception e) {
            return 0;
        }
    }

}
