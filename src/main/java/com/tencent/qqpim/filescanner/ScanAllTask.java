/*
 * Performs one complete scan. It empties the four shared lists, then classifies the top-level
 * files of four fixed folders. Next it walks the attachment trees for every 32-character entry
 * name found under two roots. Finally it sorts the lists and notifies the callback. It runs on a
 * FileCollector's executor and uses that collector only for the recursive walk, while
 * classification writes straight to the static lists.
 */
package com.tencent.qqpim.filescanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ScanAllTask implements Runnable {

    final FileCollector collector;
    final ScanCallback callback;

    ScanAllTask(FileCollector collector, ScanCallback callback) {
        this.collector = collector;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Clearing first keeps repeated scans from piling up duplicates. If every folder is
        // missing, the lists end up empty rather than holding stale results.
        FileCollector.documentFiles.clear();
        FileCollector.videoFiles.clear();
        FileCollector.cameraVideos.clear();
        FileCollector.imageFiles.clear();

        //收集"/storage/emulated/0/tencent/MicroMsg/Download"目录下的文件(一级目录)
        File downloadDir = new File(FileCollector.downloadPath);
        if (downloadDir.exists() && downloadDir.isDirectory()) {
            File[] files = downloadDir.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    // Only the first level is read in these four folders and their subfolders are
                    // skipped, unlike the attachment walk below, which recurses.
                    if (!subFile.isDirectory()) {
                        // 第一层直接收集
                        FileCollector.classifyFile(subFile);
                    }
                }
            }
        }
        //收集"/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download"目录下的文件(一级目录)
        File androidDownload = new File(FileCollector.androidDataDownloadPath);
        if (androidDownload.exists() && androidDownload.isDirectory()) {
            File[] files = androidDownload.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    if (!subFile.isDirectory()) {
                        // 第一层直接收集
                        FileCollector.classifyFile(subFile);
                    }
                }
            }
        }
        //收集"/storage/emulated/0/tencent/MicroMsg/WeiXin"目录下的文件
        File weixinDir = new File(FileCollector.weixinPath);
        if (weixinDir.exists() && weixinDir.isDirectory()) {
            File[] files = weixinDir.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    if (!subFile.isDirectory()) {
                        // 第一层直接收集
                        FileCollector.classifyFile(subFile);
                    }
                }
            }
        }
        //收集"/storage/emulated/0/Pictures/WeiXin"目录下的文件
        File pictures = new File(FileCollector.picturesWeixinPath);
        if (pictures.exists() && pictures.isDirectory()) {
            File[] files = pictures.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    if (!subFile.isDirectory()) {
                        // 第一层直接收集
                        FileCollector.classifyFile(subFile);
                    }
                }
            }
        }

        {
            // 先拿到会话目录，目录名长度为32
            List<String> chats = new ArrayList<>();
            //路径：/storage/emulated/0/tencent/MicroMsg/ 底下的目录名
            File dir = new File(FileCollector.weChatRootPath);
            if (dir.exists() && dir.isDirectory()) {
                // The filter checks only name length, not whether the entry is a directory. The
                // exists and isDirectory checks further down discard any 32-character plain files.
                String[] chatDirNames = dir.list(new ThirtyTwoCharDirFilter());
                if (chatDirNames != null) {
                    chats.addAll(Arrays.asList(chatDirNames));
                }
            }
            //路径：/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/ 底下的目录名
            File attachmentRoot = new File(FileCollector.attachmentRootPath);
            if (attachmentRoot.exists() && attachmentRoot.isDirectory()) {
                String[] chatDirNames = attachmentRoot.list(new ThirtyTwoCharNameFilter());
                if (chatDirNames != null) {
                    for (String name : chatDirNames) {
                        if (!chats.contains(name)) {
                            chats.add(name);
                        }
                    }
                }
            }
            // Names from both roots are merged. A name found under both roots is kept once, so
            // each root is scanned once for it.
            String[] chatIds = chats.toArray(new String[]{});
            if (chatIds != null) {
                String attachement = "/attachment";
                // For each name both roots are probed, first root/name/attachment and then
                // attachmentRoot/name. Either one may be absent.
                for (String chatId : chatIds) {
                    //  /storage/emulated/0/tencent/MicroMsg/[会话目录]/attachment/
                    String path = FileCollector.weChatRootPath + "/" + chatId + attachement;
                    File attachfile = new File(path);
                    if (attachfile.exists() && attachfile.isDirectory()) {
                        // 收集会话目录下的 attachment 文件夹内的文件
                        this.collector.collectFiles(attachfile);
                    }
                    path = FileCollector.attachmentRootPath + "/" + chatId;
                    attachfile = new File(path);
                    if (attachfile.exists() && attachfile.isDirectory()) {
                        this.collector.collectFiles(attachfile);
                    }
                }
            }
        }
        // Sorting runs after all additions. Images come out largest first and the other lists
        // newest first, following LocalFileInfo.compareTo.
        Collections.sort(FileCollector.imageFiles);
        Collections.sort(FileCollector.documentFiles);
        Collections.sort(FileCollector.videoFiles);
        Collections.sort(FileCollector.cameraVideos);
        // The callback may be null, and the lists are still filled. When present, it runs on this
        // executor thread after sorting, so it sees finished lists.
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }
}
