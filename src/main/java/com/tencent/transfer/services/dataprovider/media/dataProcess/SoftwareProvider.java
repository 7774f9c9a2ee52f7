/*
 * Handles sending and receiving app streams, reporting DATA_SOFTWARE_STREAM as its type. Received
 * files default to the software directory. A supplied file name is first reduced by
 * fileNameInsideDir and then appended to that directory.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.tool.TransferPaths;

import java.io.File;

/**
 * 应用软件相关的发送和接收的处理方式
 * <p>
 */

public class SoftwareProvider extends BaseMediaProvider {
    /**
     * Public constant equal to the directory that getDefaultSavePath returns.
     */
    public static final String softwareSavePath = TransferPaths.SOFTWARE_DIR ;

    public static final DataProviderType mDataType = DataProviderType.DATA_SOFTWARE_STREAM;

    public SoftwareProvider(Context context) {
        super(context);
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }

    @Override
    protected String getDefaultSavePath() {
        return TransferPaths.SOFTWARE_DIR;
    }

    @Override
    protected String getDefaultSavePathWithFileName(String fileName) {
        // Concatenated directly onto the directory constant, so any separator must come from
        // SOFTWARE_DIR's value.
        return TransferPaths.SOFTWARE_DIR + fileNameInsideDir(fileName);
    }

    /**
     * Returns the name unchanged unless a "/"-separated segment is "..", in which case only the
     * last component is kept. Example: "../app.apk" gives "app.apk", and "a/.." gives "". A null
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
