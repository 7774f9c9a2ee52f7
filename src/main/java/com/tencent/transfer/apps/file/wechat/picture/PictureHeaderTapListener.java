/*
 * Listens for taps on pinned section headers for the picture fragment; the handler ignores the
 * header name and changes nothing.
 */
package com.tencent.transfer.apps.file.wechat.picture;

final class PictureHeaderTapListener implements PinnedHeaderDecoration.HeaderTapListener {
    final WechatPictureFragment fragment;

    PictureHeaderTapListener(WechatPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHeaderTap(String headerName) {}
}
