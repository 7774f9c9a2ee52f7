/*
 * Header decoration for the video grid whose item count is fixed at construction; getHeaderName
 * returns null for every position.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.apps.file.wechat.picture.HeaderAdapter;

final class SectionAdapter extends HeaderAdapter
{
    final VideoFragment fragment;

    SectionAdapter(VideoFragment videofragment, int itemCount)
    {
        super(itemCount);
        fragment = videofragment;
    }

    @Override
    public final String getHeaderName(int position)
    {
        return null;
    }
}
