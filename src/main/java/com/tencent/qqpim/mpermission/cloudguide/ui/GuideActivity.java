/*
 * Shows a guide page built from intent extras. onCreate reads the style, text, text list, image
 * list and animation type, builds a GuideConfig, inflates the matching view through
 * GuideViewFactory and adds it to the container. onResume starts the pager's auto-scroll and
 * finish stops it, in both cases only for image styles with at least two images. A combination of
 * extras that fails the builder's checks throws during onCreate.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.transfer.R;

import java.util.ArrayList;

/**
 * 使用指引页面
 *
 */
public class GuideActivity extends Activity {

    GuideConfig guideConfig;
    View guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        Intent intent = getIntent();
        GuideStyle style = (GuideStyle) intent.getSerializableExtra("style");
        String guideStr = intent.getStringExtra("guideStr");
        ArrayList<String> guideStrList = intent.getStringArrayListExtra("guideStrList");
        ArrayList<String> guideImageList = intent.getStringArrayListExtra("guideImageList");
        // -1 is the builder's unset value, so an ANIMATION style without this extra fails in
        // build().
        int animType = intent.getIntExtra("animType", -1);
        guideConfig = new GuideConfig.Builder(style)
                .setAnimType(animType)
                .setGuideStr(guideStr)
                .setGuideStrList(guideStrList)
                .setGuideImageList(guideImageList)
                .build();

        guideView = GuideViewFactory.createView(this, guideConfig);
        ((ViewGroup)findViewById(R.id.guide_container)).addView(guideView);
        findViewById(R.id.guide_close).setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Single-image pagers are skipped because LoopPagerAdapter then reports one page, so there
        // is nothing to scroll to.
        if ((guideConfig.style == GuideStyle.IMAGE || guideConfig.style == GuideStyle.IMAGE_TEXT)
                && guideConfig.guideImageList != null && guideConfig.guideImageList.size() >= 2) {
            AutoScrollViewPager vp = (AutoScrollViewPager) guideView.findViewById(R.id.guide_view_pager);
            if (vp != null) {
                vp.startAutoScroll();
            }
        }
    }

    @Override
    public void finish() {
        // Stopping before super.finish removes the pending scroll message, so the handler does not
        // keep paging a closing activity.
        if ((guideConfig.style == GuideStyle.IMAGE || guideConfig.style == GuideStyle.IMAGE_TEXT)
                && guideConfig.guideImageList != null && guideConfig.guideImageList.size() >= 2) {
            AutoScrollViewPager vp = (AutoScrollViewPager) guideView.findViewById(R.id.guide_view_pager);
            if (vp != null) {
                vp.stopAutoScroll();
            }
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
