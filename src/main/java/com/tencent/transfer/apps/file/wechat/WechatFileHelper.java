package com.tencent.transfer.apps.file.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.tencent.qqpim.filescanner.FileTypes;
import com.tencent.qqpim.fileuri.FileUriHelper;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Helpers of the WeChat file pages: opening a file in another app, the document kind of a path and
 * the transfer bucket of one picked file.
 */
public final class WechatFileHelper {

    private WechatFileHelper() {}

    /**
     * Opens path with an app that views its MIME type; nothing happens when no app can.
     */
    public static void openFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        try {
            Uri uri = FileUriHelper.getUriFromFile(new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getMimeType(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String mime = null;
        if (dot >= 0) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        return mime != null ? mime : "*/*";
    }

    /**
     * 1 Word, 2 PowerPoint, 3 Excel, 4 PDF, 5 text, 0 anything else.
     */
    public static int getDocumentType(String path) {
        if (path == null) {
            return 0;
        }
        if (FileTypes.isWord(path)) {
            return 1;
        }
        if (FileTypes.isPowerPoint(path)) {
            return 2;
        }
        if (FileTypes.isExcel(path)) {
            return 3;
        }
        if (FileTypes.isPdf(path)) {
            return 4;
        }
        if (FileTypes.isText(path)) {
            return 5;
        }
        return 0;
    }

    /** One picked document as a bucket of one item. */
    public static AlbumBucket toAlbumBucket(MediaFile file) {
        return toBucket(file);
    }

    /** One picked file as a bucket of one item, sized by the file. */
    public static AlbumBucket toBucket(MediaFile file) {
        AlbumBucket bucket = new AlbumBucket();
        bucket.count = 1;
        bucket.size = file.size;
        bucket.path = file.path;
        MediaItem mediaItem = new MediaItem();
        mediaItem.path = file.path;
        mediaItem.name = file.name != null ? file.name : new File(file.path).getName();
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        mediaItems.add(mediaItem);
        bucket.items = mediaItems;
        return bucket;
    }
}
