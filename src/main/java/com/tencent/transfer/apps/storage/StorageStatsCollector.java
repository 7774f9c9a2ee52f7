/*
 * Collects counts and byte totals of transferable data as StorageStats. Provider-backed kinds
 * share countRows, which queries the id column (plus the size column for media), counts rows and
 * sums sizes. Installed apps come from PackageManager and are sized by their apk files. WeChat
 * files come from WechatFileLister and are filtered by file type in countWechatFiles. Each path
 * catches any Throwable and returns whatever was counted so far, so a failure yields partial or
 * zero stats rather than an exception.
 */
package com.tencent.transfer.apps.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;

import com.tencent.qqpim.filescanner.FileTypes;
import com.tencent.transfer.apps.file.wechat.received.WechatFileLister;

import java.io.File;
import java.util.List;

/**
 * Counts the data that can be transferred: rows of the system providers, media files with their
 * sizes, installed apps with their apk sizes and the files received in WeChat. Each call queries
 * anew; a provider that cannot be read (no permission) counts as empty.
 */
public final class StorageStatsCollector {

    private final Context context;
    private StorageStatsListener listener;

    public StorageStatsCollector(Context context) {
        // Holds the application context when there is one, so the collector does not keep an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final void setListener(StorageStatsListener listener) {
        this.listener = listener;
    }

    /** Contacts. */
    public final StorageStats getTotalStats() {
        // Counts contact rows only; no size column is requested, so size stays 0.
        return countRows(ContactsContract.Contacts.CONTENT_URI, null);
    }

    public final StorageStats getSmsStats() {
        return countRows(Telephony.Sms.CONTENT_URI, null);
    }

    public final StorageStats getCallLogStats() {
        return countRows(CallLog.Calls.CONTENT_URI, null);
    }

    public final StorageStats getCalendarStats() {
        return countRows(CalendarContract.Events.CONTENT_URI, null);
    }

    public final StorageStats getImageStats() {
        // Media queries pass the size column, so the result has both a row count and the summed
        // file sizes in bytes.
        return countRows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.SIZE);
    }

    public final StorageStats getVideoStats() {
        return countRows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.SIZE);
    }

    public final StorageStats getAudioStats() {
        return countRows(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.SIZE);
    }

    /**
     * Apps the user installed (not system apps), sized by their apk files.
     */
    public final StorageStats getSoftwareStats() {
        StorageStats stats = new StorageStats();
        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(0);
            for (ApplicationInfo info : apps) {
                // Skips system apps and this app itself, so only the remaining installed apps are
                // counted.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || context.getPackageName().equals(info.packageName)) {
                    continue;
                }
                stats.count++;
                if (info.sourceDir != null) {
                    // File.length() gives 0 for a missing or unreadable file, so such an app still
                    // counts but adds no size.
                    stats.size += new File(info.sourceDir).length();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return stats;
    }

    public final StorageStats getWechatPictureStats() {
        return countWechatFiles(1);
    }

    public final StorageStats getWechatVideoStats() {
        return countWechatFiles(2);
    }

    public final StorageStats getWechatDocumentStats() {
        return countWechatFiles(3);
    }

    /** All received WeChat files: pictures, videos and documents together. */
    public final StorageStats getWechatFileStats() {
        return countWechatFiles(0);
    }

    /**
     * kind 1 pictures, 2 videos, 3 documents, 0 any of them.
     */
    private StorageStats countWechatFiles(int kind) {
        StorageStats stats = new StorageStats();
        try {
            List<String> paths = WechatFileLister.listReceivedFiles();
            // No list means no files, so the zero stats are returned.
            if (paths == null) {
                return stats;
            }
            for (String path : paths) {
                boolean image = FileTypes.isImage(path);
                boolean video = FileTypes.isVideo(path);
                boolean document = FileTypes.isDocument(path);
                // Kind 0 accepts a path of any of the three types and counts it once: a file that
                // is both image and document adds 1, not 2. An unknown kind matches nothing.
                boolean match = (kind == 1 && image) || (kind == 2 && video) || (kind == 3 && document)
                        || (kind == 0 && (image || video || document));
                if (!match) {
                    continue;
                }
                File file = new File(path);
                // Listed paths whose file is gone are skipped rather than counted with zero size.
                if (file.exists()) {
                    stats.count++;
                    stats.size += file.length();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * Counts the rows of uri; with sizeColumn the sizes are summed too.
     */
    private StorageStats countRows(Uri uri, String sizeColumn) {
        StorageStats stats = new StorageStats();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(uri, sizeColumn == null ? new String[]{"_id"} : new String[]{"_id", sizeColumn},
                    null, null, null);
            if (cursor == null) {
                return stats;
            }
            // The count comes from the cursor's row total, independent of the size loop below.
            stats.count = cursor.getCount();
            if (sizeColumn != null) {
                int index = cursor.getColumnIndex(sizeColumn);
                // When the provider lacks the size column, the index is -1 and the loop never
                // runs, so count is set but size stays 0.
                while (index >= 0 && cursor.moveToNext()) {
                    stats.size += cursor.getLong(index);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released on the early return and on any
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return stats;
    }
}
