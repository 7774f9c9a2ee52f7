/*
 * Holds the static result lists of a file scan and the routines that fill them. ScanAllTask runs
 * on this object's single-thread executor and calls collectFiles to walk directory trees depth
 * first. collectFiles hands each regular file to classifyFile, which puts it into one of four
 * shared lists according to its suffix and name prefix. The lists are static, so every
 * FileCollector instance and every scan writes to the same ones, and each addition takes the class
 * lock.
 */
package com.tencent.qqpim.filescanner;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FileCollector {
    // 微信根目录
    public static final String weChatRootPath = Environment.getExternalStorageDirectory().getPath() + "/tencent/MicroMsg";
    // 微信存储的文件目录
    static final String weixinPath = weChatRootPath + "/WeiXin";
    // 微信存储的文件目录
    static final String downloadPath = weChatRootPath + "/Download";
    // Android/data/微信设置的存储目录 路径
    public static final String attachmentRootPath = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/com.tencent.mm/MicroMsg/";
    // ROM的 Pictures文件夹下的 WeiXin(微信)目录
    static final String picturesWeixinPath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/WeiXin";
    // Android/data/对应存储 微信的 下载 目录
    static final String androidDataDownloadPath = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/com.tencent.mm/MicroMsg/Download";

    // 扫描到的图片
    final static ArrayList<LocalFileInfo> imageFiles = new ArrayList<>();
    // 扫描到的视频
    final static ArrayList<LocalFileInfo> videoFiles = new ArrayList<>();
    // 扫描到的相机视频文件     wx_camera_开头
    final static ArrayList<LocalFileInfo> cameraVideos = new ArrayList<>();

    // 扫描到的文档
    final static ArrayList<LocalFileInfo> documentFiles = new ArrayList<>(0);

    /**
     * Each instance gets its own thread, so scans submitted to one instance run one after another.
     * The fresh instance that ScanWorker creates also gets a fresh thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Both predicates return false for null, so a null name counts as neither kind. The prefix
     * test is case-sensitive.
     */
    public static boolean isNotCameraFile(String name) {
        return name != null && !name.startsWith("wx_camera");
    }

    public static boolean isCameraFile(String name) {
        return name != null && name.startsWith("wx_camera");
    }

    /**
     * These getters return the live shared lists, not copies. A caller that reads while a scan
     * runs sees the lists being cleared and refilled.
     */
    public static ArrayList<LocalFileInfo> getDocumentFiles() {
        return documentFiles;
    }

    public static ArrayList<LocalFileInfo> getImageFiles() {
        return imageFiles;
    }

    public static ArrayList<LocalFileInfo> getVideoFiles() {
        return videoFiles;
    }

    public static ArrayList<LocalFileInfo> getCameraVideos() {return cameraVideos;}

    /**
     * Returns at once. The callback later runs on the executor thread, after all lists are filled
     * and sorted.
     */
    public final void scan(ScanCallback callback) {
       executor.execute(new ScanAllTask(this, callback));
    }

    /**
     * Recurses into every subdirectory with no depth limit. The filter drops dot-prefixed entries
     * at each level, so hidden folders are never entered. listFiles returns null for an unreadable
     * directory, and that only ends the branch.
     */
    void collectFiles(File directory) {
        if (!directory.exists()) {
            return;
        }
        if (directory.isDirectory()) {
            File[] files = directory.listFiles(new VisibleFileFilter(this));
            if (files == null) {
                return;
            }
            for (File file : files) {
                collectFiles(file);
            }
        } else {
            classifyFile(directory);
        }
    }

    /**
     * Matching runs on the lowercased name, so IMG.JPG counts as an image. The first suffix table
     * that matches decides the category, and every branch returns, so a file lands in at most one
     * list. Zero-length files and names that match no suffix are dropped.
     */
    static void classifyFile(File file) {
        if (file.length() == 0) {
            return;
        }
        String nameWithExt = file.getName();
        String lowerName = nameWithExt.toLowerCase();
        for(String suffix : FileTypes.imageSuffixes) {
            if (lowerName.endsWith(suffix)) {
                // 相机的图片过滤掉
                if (lowerName.startsWith("wx_camera")) {
                    return;
                }
                // 较小的图片文件过滤
                if (file.length() < 512 * 1024) {
                    return;
                }
                String path = file.getAbsolutePath();
                LocalFileInfo info = new LocalFileInfo();
                info.source = 1;
                info.path = path;
                info.name = nameWithExt;
                info.lastModified = file.lastModified();
                info.size = file.length();
                // Category 2 makes LocalFileInfo.compareTo order these entries by size instead of
                // by date.
                info.category = 2;
                // Collectors on different executor threads can add to the same static lists, so
                // each add locks on the class object.
                synchronized(FileCollector.class) {
                    imageFiles.add(info);
                }
                return;
            }
        }
        for(String suffix : FileTypes.videoSuffixes) {
            if (lowerName.endsWith(suffix)) {
                String path = file.getAbsolutePath();
                LocalFileInfo info = new LocalFileInfo();
                info.source = 1;
                info.path = path;
                info.name = nameWithExt;
                info.lastModified = file.lastModified();
                info.size = file.length();
                info.category = 3;
                // Camera-prefixed videos go to a separate list, whereas camera images are dropped.
                // This test uses the name in its original case.
                if (nameWithExt.startsWith("wx_camera")) {
                    synchronized(FileCollector.class) {
                        cameraVideos.add(info);
                    }
                } else {
                    synchronized(FileCollector.class) {
                        videoFiles.add(info);
                    }
                }
                return;
            }
        }
        for(String suffix : FileTypes.documentSuffixes) {
            if (lowerName.endsWith(suffix)) {
                String path = file.getAbsolutePath();
                LocalFileInfo info = new LocalFileInfo();
                info.source = 1;
                info.path = path;
                info.name = nameWithExt;
                info.lastModified = file.lastModified();
                info.size = file.length();
                info.category = 1;
                synchronized(FileCollector.class) {
                    documentFiles.add(info);
                }
                return;
            }
        }
    }
}
