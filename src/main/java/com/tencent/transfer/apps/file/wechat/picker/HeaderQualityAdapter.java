/*
 * Names the section header for each grid position of the fragment's video list, splitting the list
 * at the fragment's normalOffset.
 */
package com.tencent.transfer.apps.file.wechat.picker;

import com.tencent.transfer.apps.file.wechat.picture.HeaderAdapter;

final class HeaderQualityAdapter extends HeaderAdapter {
    final WechatMediaFragment fragment;

    HeaderQualityAdapter(WechatMediaFragment wechatMediaFragment, int itemCount) {
        super(itemCount);
        this.fragment = wechatMediaFragment;
    }

    @Override
    public final String getHeaderName(int position) {
        if (this.fragment.selectMode) {
            // With normalOffset 3, positions 0 to 2 get HIGH_QUALITY and positions 3 and up get
            // NORMAL_QUALITY.
            if (position < this.fragment.normalOffset) {
                return "HIGH_QUALITY";
            }
            return "NORMAL_QUALITY";
        }
        // Outside select mode every position gets null.
        return null;
    }
}
