/*
 * Lists files found by FileCollector as MediaFile records, using the same field mapping for every
 * kind. path holds an MD5 key of name plus size, title holds the full path, album the containing
 * folder, artist and mimeType the file name, and dateTaken the size. getAllEntityId merges
 * documents, images, videos and camera videos and marks each entry with a height value; the
 * per-kind methods return one kind and do not set height. The save folder comes from the stream
 * provider's constant.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Context;

import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.wscl.common.util.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class WechatFileListProvider extends MediaListProvider
{
    private static final DataProviderType mDataType = DataProviderType.DATA_WECHAT_FILE_LIST;

    public WechatFileListProvider(Context context) {
        super(context);
    }

    @Override
    public DataProviderType getDataCtrlType() {
        return mDataType;
    }

    /**
     * Returns the stream provider's fixed folder, so both providers point at one directory.
     */
    @Override
    protected String getDefaultSavePath() {
        return WechatFileProvider.WECHAT_FILE_PATH;
    }

    @Override
    public List<MediaFile> getAllEntityId()
    {
        List<MediaFile> entityIdList = new ArrayList<MediaFile>();

        // Each FileCollector call is a separate scan, and the lists are concatenated in document,
        // image, video, camera-video order.
        List<LocalFileInfo> all = FileCollector.getDocumentFiles();
        for (LocalFileInfo localFileInfo : all) {
            MediaFile mediaFile = new MediaFile();
            // The key is the MD5 of name and size joined as text, so "a.pdf" of size 1024 hashes
            // "a.pdf1024". Files with the same name and size in different folders therefore get
            // the same key.
            mediaFile.path = Md5Util.md5(localFileInfo.name+localFileInfo.size);
            mediaFile.title = localFileInfo.path;
            // The folder is everything before the last occurrence of name in path, so
            // "/sdcard/Download/a.pdf" gives "/sdcard/Download/". Path must contain name, or
            // substring throws.
            mediaFile.album = localFileInfo.path.substring(0, localFileInfo.path.lastIndexOf(localFileInfo.name));
            mediaFile.artist = localFileInfo.name;
            mediaFile.dateTaken = localFileInfo.size;
            mediaFile.mimeType = localFileInfo.name;
            // Entries get height 3 for documents, 1 for images and 2 for both video lists; the
            // per-kind methods further down do not set it.
            mediaFile.height = 3;
            entityIdList.add(mediaFile);
        }

        all = FileCollector.getImageFiles();
        for (LocalFileInfo localFileInfo : all) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.path = Md5Util.md5(localFileInfo.name+localFileInfo.size);
            mediaFile.title = localFileInfo.path;
            // Same folder derivation as the document loop, with the same rule that path must
            // contain name.
            mediaFile.album = localFileInfo.path.substring(0, localFileInfo.path.lastIndexOf(localFileInfo.name));
            mediaFile.artist = localFileInfo.name;
            mediaFile.dateTaken = localFileInfo.size;
            mediaFile.mimeType = localFileInfo.name;
            mediaFile.height = 1;
            entityIdList.add(mediaFile);
        }

        all = FileCollector.getVideoFiles();
        for (LocalFileInfo localFileInfo : all) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.path = Md5Util.md5(localFileInfo.name+localFileInfo.size);
            mediaFile.title = localFileInfo.path;
            mediaFile.album = localFileInfo.path.substring(0, localFileInfo.path.lastIndexOf(localFileInfo.name));
            mediaFile.artist = localFileInfo.name;
            mediaFile.dateTaken = localFileInfo.size;
            mediaFile.mimeType = localFileInfo.name;
            mediaFile.height = 2;
            entityIdList.add(mediaFile);
        }

        // Camera videos are appended after the general video list with the same height, and no
        // step here removes a file that both lists return.
        all = FileCollector.getCameraVideos();
        for (LocalFileInfo localFileInfo : all) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.path = Md5Util.md5(localFileInfo.name+localFileInfo.size);
            mediaFile.title = localFileInfo.path;
            mediaFile.album = localFileInfo.path.substring(0, localFileInfo.path.lastIndexOf(localFileInfo.name));
            mediaFile.artist = localFileInfo.name;
            mediaFile.dateTaken = localFileInfo.size;
            mediaFile.mimeType = localFileInfo.name;
            mediaFile.height = 2;
            entityIdList.add(mediaFile);
        }
        return entityIdList;
    }

    /**
     * Returns only the document list, mapped as in getAllEntityId but without a height value.
     */
    public List<MediaFile> getAllDocumentEntity(){
        List<MediaFile> entityIdList = new ArrayList<>();
        List<LocalFileInfo> all = FileCollector.getDocumentFiles();
        for (LocalFileInfo localFileInfo : all) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.path = Md5Util.md5(localFileInfo.name+localFileInfo.size);
            mediaFile.title = localFileInfo.path;
            mediaFile.album = localFileInfo.path.substring(0, localFileInfo.path.lastIndexOf(localFileInfo.name));
            mediaFile.artist = localFileInfo.name;
            mediaFile.dateTaken = localFileInfo.size;
            mediaFile.mimeType = localFileInfo.name;
            entityIdList.add(mediaFile);
        }
        return entityIdList;
    }

    /**
     * Image-only variant of the same mapping, again without height.
     */
    public List<MediaFile> getAllPictureEntity(){
        List<MediaFile> entityIdList = new ArrayList<>();
        List<LocalFileInfo> all = FileCollector.getImageFiles();
        for (LocalFileInfo localFileInfo : all) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.path = Md5Util.md5(localFileInfo.name+localFileInfo.size);
            mediaFile.title = localFileInfo.path;
            mediaFile.album = localFileInfo.path.substring(0, localFileInfo.path.lastIndexOf(localFileInfo.name));
            mediaFile.artist = localFileInfo.name;
            mediaFile.dateTaken = localFileInfo.size;
            mediaFile.mimeType = localFileInfo.name;
            entityIdList.add(mediaFile);
        }
        return entityIdList;
    }

    /**
     * Video variant that, like getAllEntityId, joins the general video list and then the camera
     * videos.
     */
    public List<MediaFile> getAllVideoEntity(){
        List<MediaFile> entityIdList = new ArrayList<>();
        List<LocalFileInfo> all = FileCollector.getVideoFiles();
        for (LocalFileInfo localFileInfo : all) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.path = Md5Util.md5(localFileInfo.name+localFileInfo.size);
            mediaFile.title = localFileInfo.path;
            mediaFile.album = localFileInfo.path.substring(0, localFileInfo.path.lastIndexOf(localFileInfo.name));
            mediaFile.artist = localFileInfo.name;
            mediaFile.dateTaken = localFileInfo.size;
            mediaFile.mimeType = localFileInfo.name;
            entityIdList.add(mediaFile);
        }

        all = FileCollector.getCameraVideos();
        for (LocalFileInfo localFileInfo : all) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.path = Md5Util.md5(localFileInfo.name+localFileInfo.size);
            mediaFile.title = localFileInfo.path;
            mediaFile.album = localFileInfo.path.substring(0, localFileInfo.path.lastIndexOf(localFileInfo.name));
            mediaFile.artist = localFileInfo.name;
            mediaFile.dateTaken = localFileInfo.size;
            mediaFile.mimeType = localFileInfo.name;
            entityIdList.add(mediaFile);
        }

        return entityIdList;
    }
}
