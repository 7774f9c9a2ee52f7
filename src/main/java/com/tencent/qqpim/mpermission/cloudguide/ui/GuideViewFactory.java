/*
 * Inflates the view for a GuideConfig according to its style. IMAGE gets a looping image pager,
 * IMAGE_TEXT gets a pager plus a title that follows the selected page, and TEXT gets a single text
 * view. Any other style, such as ANIMATION or DORAEMON, matches no branch and returns null.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.transfer.R;

public final class GuideViewFactory {

    public static View createView(Context context, GuideConfig guideConfig) {
        View guideView = null;
        if (guideConfig.style == GuideStyle.IMAGE) {
            // Inflating with a null parent means the layout root's layout params are not applied
            // until the caller adds the view to a container.
            guideView = LayoutInflater.from(context).inflate(R.layout.guide_image, null);
            AutoScrollViewPager vp = (AutoScrollViewPager) guideView.findViewById(R.id.guide_view_pager);
            vp.setAdapter(new ImageGuideAdapter(context, vp, guideConfig.guideImageList));
        } else if (guideConfig.style == GuideStyle.IMAGE_TEXT) {
            guideView = LayoutInflater.from(context).inflate(R.layout.guide_image_text, null);
            TextView tvTitle = (TextView) guideView.findViewById(R.id.guide_title);
            AutoScrollViewPager vp = (AutoScrollViewPager) guideView.findViewById(R.id.guide_view_pager);
            vp.setAdapter(new ImageTextGuideAdapter(context, vp, tvTitle, guideConfig.guideImageList, guideConfig.guideStrList));
        } else if (guideConfig.style == GuideStyle.TEXT) {
            guideView = LayoutInflater.from(context).inflate(R.layout.guide_text, null);
            ((TextView)guideView.findViewById(R.id.guide_text)).setText(guideConfig.guideStr);
        }
        return guideView;
    }
}
