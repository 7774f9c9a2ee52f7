/*
 * HeaderAdapter sized by the item count it is given, whose getHeader returns null for every
 * position, so no header text is supplied.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.apps.file.wechat.picture.HeaderAdapter;

final class VideoListHeaderAdapter extends HeaderAdapter {
    final VideoListHandler owner;

    VideoListHeaderAdapter(VideoListHandler videoListHandler, int itemCount) {
        super(itemCount);
        this.owner = videoListHandler;
    }

    @Override
    public final String getHeader(int position) {
        return null;
    }
}
