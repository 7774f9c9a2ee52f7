/*
 * Runnable that rescans videos for the loader's activity; any Exception from the scan is printed
 * and dropped, so the thread running it carries on.
 */
package com.tencent.transfer.ui;

/**
 * 重新加载视频列表的任务
 */
final class ReloadVideoListTask implements Runnable {
    final VideoListLoader owner;

    ReloadVideoListTask(VideoListLoader videoListLoader) {
        this.owner = videoListLoader;
    }

    @Override
    public final void run() {
        try {
            VideoListActivity.scanVideos(this.owner.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
