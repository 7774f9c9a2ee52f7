/*
 * Names each position's section for the header decoration: in select mode, positions below
 * specificCount are HIGH_QUALITY and the rest are NORMAL_QUALITY.
 */
package com.tencent.transfer.apps.file.wechat.picture;

final class PictureSectionAdapter extends HeaderAdapter{
    final WechatPictureFragment fragment;

    PictureSectionAdapter(WechatPictureFragment fragment, int itemCount) {
        super(itemCount);
        this.fragment = fragment;
    }

    @Override
    public final String getHeaderName(int position){
        if (this.fragment.selectMode) {
            if (position< this.fragment.specificCount)
                return "HIGH_QUALITY";
            return "NORMAL_QUALITY";
        } else {
            // Outside select mode, a null name makes the decoration reserve and draw no headers.
            return null;
        }
    }
}
