/*
 * Lists the videos on external storage for the video transfer list. scanFile queries MediaStore
 * for video paths larger than 5120 bytes and keeps those that are existing, non-empty files,
 * collecting them in the videoFiles field. getAllEntityId turns each path into a MediaFile whose
 * id is an MD5 of file name plus length, then clears the field. Received videos default to the
 * camera directory.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.wscl.common.util.Md5Util;
import com.tencent.wscl.device.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理视频文件数据
 * <p>
 */

public class VideoListProvider extends MediaListProvider {
    private static final DataProviderType mDataType = DataProviderType.DATA_VIDEO_LIST;
    /**
     * Not final, and getVideoType hands out this same array, so any change made through the
     * returned reference is seen by all callers.
     */
    private static String[] videoType = new String[]{
            "mp4",
            "3gp",
            "mkv",
            "ts",
            "avi"};
    /**
     * Shared between scanFile and getAllEntityId. It is null until a file passes the checks and is
     * reset to null after each listing.
     */
    private ArrayList<String> videoFiles = null;

    public VideoListProvider(Context context) {
        super(context);
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }

    public static String[] getVideoType() {
        return videoType;
    }

    @Override
    public List<MediaFile> getAllEntityId() {
        // Always returns a list; it is empty when the scan finds nothing or fails.
        List<MediaFile> entrys = new ArrayList<MediaFile>();
        scanFile();
        if (videoFiles != null) {
            for (String path : videoFiles) {
                MediaFile entry = new MediaFile();
                File f = new File(path);
                entry.title = f.getAbsolutePath();
                entry.album = f.getPath();
                // 文件名+大小，计算MD5
                entry.path = Md5Util.md5(f.getName() + f.length());
                entry.dateTaken = f.length();
                entry.artist = f.getName();
                entry.mimeType = f.getName();
                // Entries with a blank file name are left out of the result.
                if (!StringUtil.isBlank(entry.artist)) {
                    entrys.add(entry);
                }
            }
        }
        // Cleared so the next call starts from a fresh scan instead of appending to these paths.
        videoFiles = null;
        return entrys;
    }

    private void scanFile() {
        Cursor mCursor = null;
        try {
            String[] projection = {MediaStore.Video.Media.DATA};
            // 1024 * 5 = 5k 排除小于5k的视频
            mCursor = SdkGlobals.appContext.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Video.Media.SIZE + ">?",
                    new String[]{Integer.toString(1024 * 5)}, null);

            if (mCursor != null && mCursor.moveToFirst()) {
                int columnDataPosition = mCursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                do {
                    String path = mCursor.getString(columnDataPosition);
                    File f = new File(path);
                    // 检查文件是否存在、且大于0
                    if (f.exists() && f.isFile() && f.length() > 0) {
                        // Created lazily, so the field stays null when no row passes the checks.
                        if (videoFiles == null) {
                            videoFiles = new ArrayList<String>();
                        }
                        videoFiles.add(path);
                    }
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            // Paths already added before a failure stay in videoFiles and are still listed by
            // getAllEntityId.
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    @Override
    protected String getDefaultSavePath() {
        return MediaDirectories.getCameraDir();
    }
}
