/*
 * Looping pager adapter that pairs each image with a caption shown in a shared title TextView
 * outside the pager. createPage builds a centred LinearLayout holding an ImageView and stores that
 * ImageView as the layout's tag. bindPage reads it back from the tag and loads the image URL into
 * it with Glide. onPageSelected changes the title text to the caption at the same index.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 图片+文字引导Adapter
 *
 */

public final class ImageTextGuideAdapter extends LoopPagerAdapter {
    private Context context;
    private List<String> imageUrls;
    private List<String> texts;
    private TextView textView;

    public ImageTextGuideAdapter(Context context, ViewPager viewPager, TextView textView, List<String> imageUrls, List<String> texts) {
        // The page count follows the image list only, so the caption list needs at least as many
        // entries as there are images, or onPageSelected indexes past its end.
        super(viewPager, imageUrls.size());
        this.context = context;
        this.imageUrls = imageUrls;
        this.texts = texts;
        this.textView = textView;

        textView.setTextColor(Color.BLACK);
        // The first caption is shown before any page is selected; an empty caption list throws
        // here.
        textView.setText(texts.get(0));
    }

    @Override
    protected final void bindPage(int position, View view) {
        ImageView imageView = (ImageView)view.getTag();
        com.bumptech.glide.Glide.with(context).load(imageUrls.get(position)).into(imageView).getSize(new ImageLoadListener(this));
    }

    @Override
    protected final void onPageSelected(int position) {
        textView.setText(texts.get(position));
    }

    @Override
    protected final View createPage(int position) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(android.R.color.transparent);
        linearLayout.addView(imageView);
        linearLayout.setTag(imageView);
        return linearLayout;
    }
}
