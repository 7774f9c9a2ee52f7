/*
 * Builds the photo-clean results from the media store in one pass. scan queries the image paths
 * and puts files in a folder whose name contains "screenshot" aside unanalysed. It decodes every
 * other file once into a small bitmap to get a difference hash and a blur flag, caching both per
 * path until the file's modification time changes. Both lists are sorted newest first, because the
 * similar grouping and the day grouping rely on that order. The quick-clean result is then the
 * similar groups, blurred days and, if enabled, screenshot days, with each path kept only in its
 * first group.
 */
package com.tencent.transfer.clean.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the photos of the media store and sorts them into the photo-clean results: groups of
 * similar photos (taken close together, with near-equal difference hashes), blurred photos (low
 * variance of the Laplacian) and screenshots, the last two grouped by day.
 */
final class PhotoScanner {
    /**
     * Five minutes, 300000 ms: the largest time gap allowed between two neighbouring photos of one
     * similar group.
     */
    static final long SIMILAR_TIME_SPAN = 5 * 60 * 1000L;
    /**
     * Largest number of differing bits, out of 64, between a photo's hash and the hash of its
     * group's first photo.
     */
    static final int SIMILAR_MAX_DISTANCE = 10;
    /**
     * Gray values run 0..255; a Laplacian variance strictly below this marks the photo as blurred.
     */
    static final double BLUR_MAX_VARIANCE = 60;
    /**
     * Target length of the longest side of the analysed bitmap.
     */
    private static final int BLUR_SIDE = 256;

    /** Per path: last modified time, hash, blurred flag (1/0); a photo is analysed once. */
    private static final Map<String, long[]> ANALYSED = new ConcurrentHashMap<>();

    /**
     * Mutable holder for one scanned file; hash and blurred are only filled for photos outside the
     * screenshot folders.
     */
    private static final class Photo {
        String path;
        long size;
        long time;
        long hash;
        boolean blurred;
    }

    private PhotoScanner() {
    }

    /**
     * Returns one ScanResult for each of the four scan types; an empty media store gives four
     * results with no groups.
     */
    static Map<PhotoScanConstants.ScanType, ScanResult> scan(Context context) {
        List<Photo> photos = new ArrayList<>();
        List<Photo> screenshots = new ArrayList<>();
        for (String path : queryPaths(context)) {
            File file = new File(path);
            // Media-store rows can point at files that are gone; those are skipped.
            if (!file.isFile()) {
                continue;
            }
            Photo photo = new Photo();
            photo.path = path;
            photo.size = file.length();
            photo.time = file.lastModified();
            File parent = file.getParentFile();
            // Matches case-insensitively, e.g. a parent folder "Screenshots". Such photos are
            // never analysed, so they never appear among the similar or blurred photos.
            if (parent != null && parent.getName().toLowerCase().contains("screenshot")) {
                screenshots.add(photo);
            } else if (analyse(photo)) {
                photos.add(photo);
            }
        }
        Comparator<Photo> newestFirst = new Comparator<Photo>() {
            @Override
            public int compare(Photo a, Photo b) {
                // Arguments are reversed, so larger times sort first.
                return Long.compare(b.time, a.time);
            }
        };
        Collections.sort(photos, newestFirst);
        Collections.sort(screenshots, newestFirst);

        List<Photo> blurred = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.blurred) {
                blurred.add(photo);
            }
        }
        Map<PhotoScanConstants.ScanType, ScanResult> results = new EnumMap<>(PhotoScanConstants.ScanType.class);
        // The three results below are built before the quick-clean pass, which shares these inner
        // lists and removes entries from them; result copies photos into new PhotoItems, so those
        // removals do not reach the results already made.
        List<List<Photo>> similar = similarGroups(photos);
        List<List<Photo>> blurDays = byDay(blurred);
        List<List<Photo>> screenshotDays = byDay(screenshots);
        results.put(PhotoScanConstants.ScanType.SCAN_TYPE_SIMILAR_IMAGE, result(
                PhotoScanConstants.ScanType.SCAN_TYPE_SIMILAR_IMAGE, similar, true, false));
        results.put(PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE, result(
                PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE, blurDays, false, true));
        results.put(PhotoScanConstants.ScanType.SCAN_TYPE_SCREEN_SHOT_IMAGE, result(
                PhotoScanConstants.ScanType.SCAN_TYPE_SCREEN_SHOT_IMAGE, screenshotDays, false, true));
        // The quick clean offers the similar photos, then the blurred ones and the screenshots,
        // each photo once.
        List<List<Photo>> quick = new ArrayList<>(similar);
        // Similar groups come first, so a blurred photo that also belongs to a similar group stays
        // there and drops out of its blur day.
        quick.addAll(blurDays);
        if (PhotoScanConstants.isMergeScreenShotPhotos()) {
            quick.addAll(screenshotDays);
        }
        Set<String> seen = new HashSet<>();
        for (List<Photo> group : quick) {
            // Walks backwards so that remove(i) never shifts an element that has not been visited
            // yet. Groups emptied here are skipped later by result.
            for (int i = group.size() - 1; i >= 0; i--) {
                if (!seen.add(group.get(i).path)) {
                    group.remove(i);
                }
            }
        }
        results.put(PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN, result(
                PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN, quick, false, false));
        return results;
    }

    /**
     * Returns the data-column paths of all external images, or an empty list when the query fails
     * or gives no cursor.
     */
    private static List<String> queryPaths(Context context) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the DATA column is projected, which is why it is read at index 0.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped.
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // Without the storage permission there is nothing to scan.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    /** Fills hash and blurred; false when the file is no readable image. */
    private static boolean analyse(Photo photo) {
        long[] known = ANALYSED.get(photo.path);
        if (known == null || known[0] != photo.time) {
            Bitmap bitmap = decode(photo.path);
            // Failed decodes are not cached, so such a file is tried again on the next scan.
            if (bitmap == null) {
                return false;
            }
            // Layout of a cache entry: [0] modification time, [1] hash, [2] 1 if blurred else 0.
            known = new long[] {photo.time, differenceHash(bitmap), isBlurred(bitmap) ? 1 : 0};
            // Both measures are computed before the bitmap is recycled.
            bitmap.recycle();
            ANALYSED.put(photo.path, known);
        }
        photo.hash = known[1];
        photo.blurred = known[2] == 1;
        return true;
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        // Through a buffered stream, not BitmapFactory.decodeFile, which hands the file
        // descriptor to the decoder.
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            // With inJustDecodeBounds set this returns null but still fills outWidth and
            // outHeight.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing or unreadable file gives null, just like an undecodable one.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes at reduced size so that the longest side ends up at most BLUR_SIDE pixels, or null
     * when the file is not an image.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Picks the largest power of two that keeps the longest side at least BLUR_SIDE. For
        // 4000x3000: 4000/16 = 250 < 256, so sample = 8 and about 500x375 is decoded.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= BLUR_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, 256/500 = 0.512 scales to 256x192. Images already within 256
        // keep scale 1 and are not copied.
        float scale = Math.min(1f, (float) BLUR_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            // At least 3 pixels per side, so isBlurred still has an interior pixel to measure.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(3, Math.round(bitmap.getWidth() * scale)),
                    Math.max(3, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * Converts pixels in place to 0..255 luma with weights 299, 587 and 114 per mille for red,
     * green and blue; alpha is ignored.
     */
    private static int[] gray(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        return pixels;
    }

    /** 64 bits: whether each pixel of a 9x8 gray copy is brighter than its right neighbour. */
    static long differenceHash(Bitmap bitmap) {
        // Nine columns give eight left-right comparisons per row, and eight rows give 64 bits.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 9, 8, true);
        int[] g = gray(small);
        // The caller still owns its bitmap, so only a separate scaled copy is recycled.
        if (small != bitmap) {
            small.recycle();
        }
        long hash = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Row-major order: the top-left comparison ends up in the highest bit.
                hash = (hash << 1) | (g[y * 9 + x] > g[y * 9 + x + 1] ? 1 : 0);
            }
        }
        return hash;
    }

    /** A photo is blurred when the variance of its Laplacian is low: it has few sharp edges. */
    static boolean isBlurred(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // With no 3x3 neighbourhood there is no Laplacian, so tiny images count as sharp.
        if (w < 3 || h < 3) {
            return false;
        }
        int[] g = gray(bitmap);
        double sum = 0;
        double squares = 0;
        int n = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                // Four-neighbour Laplacian of the interior pixels; border pixels are not measured.
                int laplacian = 4 * g[i] - g[i - 1] - g[i + 1] - g[i - w] - g[i + w];
                sum += laplacian;
                squares += (double) laplacian * laplacian;
                n++;
            }
        }
        // Variance is taken as the mean of the squares minus the squared mean; n is at least 1
        // here. A flat gray image gives 0 everywhere, variance 0, so it is blurred.
        double mean = sum / n;
        return squares / n - mean * mean < BLUR_MAX_VARIANCE;
    }

    /** Neighbours in time that look alike; only groups of two or more photos are kept. */
    private static List<List<Photo>> similarGroups(List<Photo> newestFirst) {
        List<List<Photo>> groups = new ArrayList<>();
        List<Photo> group = new ArrayList<>();
        for (Photo photo : newestFirst) {
            if (!group.isEmpty()) {
                Photo last = group.get(group.size() - 1);
                // The time gap is measured to the previous photo but the hash distance to the
                // group's first one. Photos at 10:08, 10:04 and 10:00 can therefore form one group
                // spanning eight minutes, while its look stays anchored to the first photo.
                if (last.time - photo.time > SIMILAR_TIME_SPAN
                        || Long.bitCount(group.get(0).hash ^ photo.hash) > SIMILAR_MAX_DISTANCE) {
                    // A run of a single photo has nothing similar to it and is dropped.
                    if (group.size() > 1) {
                        groups.add(group);
                    }
                    group = new ArrayList<>();
                }
            }
            group.add(photo);
        }
        if (group.size() > 1) {
            groups.add(group);
        }
        return groups;
    }

    /**
     * Start of the local day in the default time zone, in epoch milliseconds.
     */
    private static long dayOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Newest-first input keeps photos of one day next to each other, so a new list starts whenever
     * the day changes; the lists stay newest first.
     */
    private static List<List<Photo>> byDay(List<Photo> newestFirst) {
        List<List<Photo>> days = new ArrayList<>();
        // No real day equals this, so the first photo always opens a list.
        long day = Long.MIN_VALUE;
        for (Photo photo : newestFirst) {
            if (dayOf(photo.time) != day) {
                day = dayOf(photo.time);
                days.add(new ArrayList<Photo>());
            }
            days.get(days.size() - 1).add(photo);
        }
        return days;
    }

    /**
     * Copies photo lists into PhotoGroups. similar fills the position fields; byDay sets the group
     * time to the start of the first photo's day instead of the photo's own time.
     */
    private static ScanResult result(PhotoScanConstants.ScanType type, List<List<Photo>> photoGroups,
            boolean similar, boolean byDay) {
        List<PhotoGroup> groups = new ArrayList<>();
        for (List<Photo> photos : photoGroups) {
            // Lists emptied by the quick-clean deduplication produce no group.
            if (photos.isEmpty()) {
                continue;
            }
            PhotoGroup group = new PhotoGroup();
            // Counts only the groups that are kept, so indexes run 0, 1, 2 with no gaps.
            group.index = groups.size();
            group.time = byDay ? dayOf(photos.get(0).time) : photos.get(0).time;
            for (Photo photo : photos) {
                PhotoItem item = new PhotoItem();
                item.setPath(photo.path);
                // Derived from the path, so one photo gets the same id in every result.
                item.id = photo.path.hashCode();
                item.size = photo.size;
                item.time = photo.time;
                item.groupId = group.index;
                if (similar) {
                    // 1-based position and group size, e.g. the third photo of a group of four
                    // gets 3 and 4.
                    item.similarIndex = group.items.size() + 1;
                    item.similarCount = photos.size();
                }
                group.items.add(item);
            }
            groups.add(group);
        }
        return new ScanResult(type, groups);
    }
}
