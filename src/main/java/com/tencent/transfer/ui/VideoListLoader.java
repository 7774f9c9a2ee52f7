package com.tencent.transfer.ui;

/**
 * Posted once the video list screen is shown: loads the videos on a worker thread; the list comes
 * back to the screen's handler.
 */
final class VideoListLoader implements Runnable {
    final VideoListActivity activity;

    VideoListLoader(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Thread(new ReloadVideoListTask(this), "LOAD_VIDEO_LIST").start();
    }
}
