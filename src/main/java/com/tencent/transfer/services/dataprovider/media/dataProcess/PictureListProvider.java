/*
 * Lists the images on external storage for the picture transfer list. scanFile asks MediaStore for
 * image paths larger than 5120 bytes. It then skips paths under the WeChat root and any path that
 * is not an existing, non-empty file. getAllEntityId turns each remaining path into a MediaFile
 * whose id is an MD5 of file name plus byte length. Received pictures default to the camera
 * directory.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.wscl.common.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理照片文件数据
 * <p>
 */

public class PictureListProvider extends MediaListProvider {
    private static final String TAG = "PictureListProvider";

    private static final DataProviderType mDataType = DataProviderType.DATA_PICTURE_LIST;
    /**
     * getPictureType returns this same array instance, so a caller that writes into it changes it
     * for every later caller.
     */
    private static final String[] photoType = new String[]{
            "jpg",
            "png",
            "bmp",
            "webp"};

    public PictureListProvider(Context context) {
        super(context);
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }

    public static String[] getPictureType() {
        return photoType;
    }

    @Override
    public List<MediaFile> getAllEntityId() {
        // Stays null when scanFile returns null, which happens when the query yields no rows or
        // throws. Callers must therefore handle a null list as well as an empty one.
        List<MediaFile> entrys = null;
        ArrayList<String> pictureFiles = scanFile();
        if (pictureFiles != null) {
            entrys = new ArrayList<MediaFile>(pictureFiles.size());
            for (String path : pictureFiles) {
                MediaFile entry = new MediaFile();
                File f = new File(path);
                entry.title = f.getAbsolutePath();
                entry.album = f.getPath();
                // 文件名+大小，计算MD5
                entry.path = Md5Util.md5(f.getName() + f.length());
                // dateTaken carries the file's byte length here, not a date.
                entry.dateTaken = f.length();
                entry.artist = f.getName();
                // mimeType carries the bare file name.
                entry.mimeType = f.getName();
                entrys.add(entry);
            }
        }
        new StringBuilder("pictureFiles size : ").append(pictureFiles == null ? 0 : pictureFiles.size());
        return entrys;
    }

    @Override
    protected String getDefaultSavePath() {
        return MediaDirectories.getCameraDir();
    }

    private ArrayList<String> scanFile() {
        ArrayList<String> pictureFiles = null;
        Cursor mCursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            // 1024 * 5 = 5k 排除小于5k的图片
            mCursor = SdkGlobals.appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.Media.SIZE + ">?", new String[]{Integer.toString(1024 * 5)}, null);
            // moveToFirst is false for an empty result, so pictureFiles is left null rather than
            // empty.
            if (mCursor != null && mCursor.moveToFirst()) {
                pictureFiles = new ArrayList<String>(mCursor.getCount());
                int nDataColumn = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    String path = mCursor.getString(nDataColumn);
                    // 跳过微信多媒体缓存文件
                    if (path.startsWith(FileCollector.weChatRootPath)) {
                        continue;
                    }

                    File f = new File(path);
                    // 检查文件是否存在、且大于0
                    if (f.exists() && f.isFile() && f.length() > 0) {
                        pictureFiles.add(path);
                    }
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure throws away paths already collected, so a partial scan is never
            // returned.
            pictureFiles = null;
        } finally {
            // Runs on success and on failure, so the cursor is closed on every path out of the
            // method.
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return pictureFiles;
    }
}
