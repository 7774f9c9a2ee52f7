/*
 * Describes one transferred media entry and appends it as a text line to a cache file in the app's
 * internal "transfer" directory. getFileType maps a file name to a numeric type code by its
 * suffix. equals and hashCode identify a record by its hash, else its path, else its title, so
 * records can be matched in hash-based collections.
 */
package com.tencent.transfer.services.media.record;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MusicListProvider;
import com.tencent.transfer.services.dataprovider.media.dataProcess.PictureListProvider;
import com.tencent.transfer.services.dataprovider.media.dataProcess.VideoListProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class SyncRecord
{
    private static final String baseDir = SdkGlobals.appContext.getFilesDir().getAbsolutePath() + File.separator
            + "transfer" + File.separator;
    private static final String cacheFile = baseDir + "client_media_cache";

    public String title = null;
    public String path = null;
    public String hash = null;
    public long size = 0;
    public int type = 0;

    public static void writeRecord(SyncRecord rec) {
        File file = getCacheFile();

        String content = rec.title + "@@" + rec.path + "@@" + rec.hash + "@@" + rec.size + "@@" + rec.type;

        FileWriter writer = null;
        try {
            // Append mode keeps earlier lines, so the file grows with every call and is never
            // truncated here.
            writer = new FileWriter(file, true);
            writer.write(content + "\r\n");
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the directory and an empty file on first use; failures are only printed, and the
     * File is returned either way.
     */
    private static File getCacheFile() {
        File dir = new File(baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(cacheFile);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Tests "apk" first, then the picture, music and video suffix lists, returning 4, 1, 2 or 3,
     * and 0 for empty or unmatched input; the first list that matches wins. For "Song.MP3" the
     * lowercase form "song.mp3" gives 2 if the music list holds "mp3".
     */
    public static int getFileType(String des) {
        if (TextUtils.isEmpty(des)) {
            return 0;
        }

        final String[] pictureTypes = PictureListProvider.getPictureType();
        final String[] musicTypes = MusicListProvider.getMusicType();
        final String[] videoTypes = VideoListProvider.getVideoType();

        // Lowercasing makes the match ignore case, as long as the provider suffixes are lowercase.
        final String srcDesc = des.toLowerCase();

        // No dot is required, so any name ending in those three letters counts as 4.
        if (srcDesc.endsWith("apk")) {
            return 4;
        }

        for (String tmp : pictureTypes) {

            if (srcDesc.endsWith(tmp)) {
                return 1;
            }
        }
        for (String tmp : musicTypes) {

            if (srcDesc.endsWith(tmp)) {
                return 2;
            }
        }
        for (String tmp : videoTypes) {

            if (srcDesc.endsWith(tmp)) {
                return 3;
            }
        }

        return 0;
    }

    @Override
    public final int hashCode() {
        // When both hash and path are empty, title must be non-null or this throws
        // NullPointerException.
        if (TextUtils.isEmpty(hash)) {
            if (TextUtils.isEmpty(path)) {
                return title.hashCode();
            } else {
                return path.hashCode();
            }
        } else {
            return hash.hashCode();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null && other instanceof SyncRecord) {
            SyncRecord tmp = (SyncRecord) other;

            // Records match on equal type and on the same value hashCode uses (hash, then path, then
            // title); size is ignored.
            if (TextUtils.equals(tmp.key(), key())) {
                if (tmp.type == type) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Mirrors hashCode's choice, so equal records also hash alike; TextUtils.equals treats two
     * null titles as equal.
     */
    private String key() {
        if (!TextUtils.isEmpty(hash)) {
            return hash;
        }
        return TextUtils.isEmpty(path) ? title : path;
    }
}
