/*
 * Audio stream provider that saves received files into the music directory, with file names
 * resolved so that they stay inside it.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.tool.TransferPaths;

import java.io.File;
import java.io.IOException;

public class MusicProvider extends BaseMediaProvider {

    public static final String musicSavePath = TransferPaths.MUSIC_DIR;

    public static final DataProviderType mDataType = DataProviderType.DATA_AUDIO_STREAM;

    public MusicProvider(final Context context) {
        super(context);
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }

    @Override
    protected String getDefaultSavePath() {
        return musicSavePath;
    }

    @Override
    protected String getDefaultSavePathWithFileName(String fileName) {
        return resolveInBase(musicSavePath, fileName);
    }

    /**
     * Same rule as the list provider's helper: plain concatenation, a canonical containment check,
     * and a fallback to the last name component when the path falls outside or an IOException
     * occurs.
     */
    private static String resolveInBase(String base, String fileName) {
        String candidate = base + fileName;
        if (fileName == null) {
            return candidate;
        }
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(candidate).getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator)) {
                return candidate;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base + new File(fileName).getName();
    }
}
