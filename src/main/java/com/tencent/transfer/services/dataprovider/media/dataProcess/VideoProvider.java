/*
 * Handles sending and receiving video streams, reporting DATA_VIDEO_STREAM as its type. Received
 * videos default to the camera directory. A supplied file name is first reduced by
 * fileNameInsideDir and then appended to that directory.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;

import java.io.File;

/**
 * 视频相关的发送和接收的处理方式
 * <p>
 */

public class VideoProvider extends BaseMediaProvider {
    private static final DataProviderType mDataType = DataProviderType.DATA_VIDEO_STREAM;

    public VideoProvider(Context context) {
        super(context);
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }

    @Override
    protected String getDefaultSavePath() {
        return MediaDirectories.getCameraDir();
    }

    @Override
    protected String getDefaultSavePathWithFileName(String fileName) {
        // No separator is inserted, so any separator must come from getCameraDir's value.
        return getDefaultSavePath() + fileNameInsideDir(fileName);
    }

    /**
     * A name without a ".." segment passes unchanged. If any "/"-separated segment is "..", only
     * the last component is kept. Example: "d/../v.mp4" gives "v.mp4", and "d/.." gives "". A null
     * name returns null.
     */
    private static String fileNameInsideDir(String fileName) {
        if (fileName == null) {
            return null;
        }
        for (String part : fileName.split("/")) {
            if ("..".equals(part)) {
                String name = new File(fileName).getName();
                return "..".equals(name) ? "" : name;
            }
        }
        return fileName;
    }
}
