/*
 * Looping pager adapter that shows one URL per page. Each page is a bare ImageView, and bindPage
 * uses Glide to load the URL at the page index into it. The page count passed to LoopPagerAdapter
 * is the URL list size, so a null list fails in the constructor.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 图片引导Adapter
 */

public final class ImageGuideAdapter extends LoopPagerAdapter {
    private Context context;
    private List<String> imageUrls;

    public ImageGuideAdapter(Context context, ViewPager viewPager, List<String> imageUrls) {
        super(viewPager, imageUrls.size());
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    protected final View createPage(int position) {
        return new ImageView(context);
    }

    @Override
    protected final void bindPage(int position, View view) {
        com.bumptech.glide.Glide.with(context).load(imageUrls.get(position)).into((ImageView) view);
    }

}
