/*
 * Audio-list provider that gathers audio files from the device's media store and describes each
 * one as a MediaFile for the list exchange, saving received files into the music directory.
 * getAllEntityId runs scanFile, which fills musicFiles with existing non-empty audio paths, then
 * converts those paths and clears them.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.wscl.common.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicListProvider extends MediaListProvider {

    private static final DataProviderType mDataType = DataProviderType.DATA_AUDIO_LIST;

    /**
     * Extensions exposed through getMusicType; scanFile filters through the media store, not by
     * these.
     */
    private static String[] audioType = {"mp3", "wav", "ogg", "mid", "aac", "m4a"};

    /**
     * Evaluated once, from the external storage root at the time the class loads.
     */
    private static String[] audioPath = {Environment.getExternalStorageDirectory().getPath()};

    private ArrayList<String> musicFiles = null;

    public MusicListProvider(final Context context) {
        super(context);
    }

    public static String[] getDefaultMusicPath() {
        return audioPath;
    }

    public static String[] getMusicType() {
        return audioType;
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }

    @Override
    public List<MediaFile> getAllEntityId() {
        List<MediaFile> MusicListItemList = new ArrayList<MediaFile>();
        scanFile();
        if (musicFiles != null) {
            for (String musicFile : musicFiles) {
                MediaFile audioItem = new MediaFile();
                File file = new File(musicFile);
                audioItem.title = file.getAbsolutePath();
                audioItem.album = file.getPath();
                audioItem.path = Md5Util.md5(file.getName() + file.length());
                audioItem.dateTaken = file.length();
                audioItem.artist = file.getName();
                audioItem.mimeType = file.getName();
                MusicListItemList.add(audioItem);
            }
        }
        musicFiles = null;
        return MusicListItemList;
    }

    @Override
    protected String getDefaultSavePath() {
        return TransferPaths.MUSIC_DIR;
    }

    /**
     * Queries the media store, through SdkGlobals.context, for the DATA path of external audio
     * larger than 5 * 1024 = 5120 bytes, and keeps only paths that still exist as non-empty files.
     * Any exception is printed and swallowed, keeping the paths collected so far; the cursor is
     * closed in every case. musicFiles stays null when nothing qualifies.
     */
    private void scanFile() {
        Cursor cursor = null;
        try {
            String[] cols = new String[]{MediaStore.Audio.Media.DATA
                 };
            cursor = SdkGlobals.context.getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols,
                                MediaStore.Audio.Media.SIZE + ">?",
                                new String[]{Integer.toString(5 * 1024)}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                do {
                    String fullFileName = cursor.getString(columnIndex);
                    File file = new File(fullFileName);
                    if (file.exists() && file.isFile() && file.length() > 0) {
                        if (musicFiles == null) {
                            musicFiles = new ArrayList<String>();
                        }
                        musicFiles.add(fullFileName);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
