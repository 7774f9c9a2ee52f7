package com.tencent.qqpim.mpermission.cloudguide.ui;

/**
 * Created once per bind of an ImageTextGuideAdapter page; the size callback leaves the page
 * unchanged.
 */
final class ImageLoadListener implements com.b.a.g.a.g_2 {
    final ImageTextGuideAdapter adapter;

    ImageLoadListener(ImageTextGuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(int width, int height) {
    }
}
