/*
 * Supplies the pinned section headers for the video picker list, splitting items at
 * fragment.normalOffset: positions below it get the specific-section header, all others the
 * normal-section header. Each header view is inflated once and cached on the fragment together
 * with its title, summary and checkbox, so ItemSelectionListener and QualityCheckListener later
 * update these same widgets. Those fields stay null until this provider has been asked for that
 * section. Every call rewrites the texts from the fragment's current counts, so the returned view
 * reflects the latest selection.
 */
package com.tencent.transfer.apps.file.wechat.picker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.wechat.picture.PinnedHeaderDecoration;

/**
 * 生成各个分类的标题视图
 */
final class HeaderViewFactory implements PinnedHeaderDecoration.HeaderViewProvider {

    /**
     * Owner of all shared picker state; this class reads counts and lists from it and writes the
     * cached header views back into it.
     */
    final WechatMediaFragment fragment;

    HeaderViewFactory(WechatMediaFragment fragment) {this.fragment = fragment;}


    @Override
    public View getHeaderView(int position) {
        View view;
        // Example: with 10 items and normalOffset 4, positions 0 to 3 take this branch and
        // positions 4 to 9 the normal one.
        if (position < fragment.normalOffset) {
            // 特定视频的标题
            if (fragment.headerView == null) {
                // 初始化
                fragment.headerView = fragment.getLayoutInflater().inflate(R.layout.layout_wechat_picture_header, fragment.recyclerView, false);
                fragment.specificHeaderText = (TextView) fragment.headerView.findViewById(R.id.header_title);
                fragment.specificSummaryText = (TextView) fragment.headerView.findViewById(R.id.header_desc);
                fragment.specificCheckBox = (CheckBox) fragment.headerView.findViewById(R.id.header_check);

                fragment.specificCheckBox.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.specificCheckBox.getLayoutParams();
                // Left margin is the screen width minus 35 scaled dp and right margin is 35 scaled
                // dp; on a 1080 px screen where 35 dp scales to 105 px, the margins become 975 and
                // 105.
                params.setMargins(ScreenUtils.getScreenWidth() - ScreenUtils.scaledDpToPx(35.0F), 0, ScreenUtils.scaledDpToPx(35.0F), 0);
                fragment.specificCheckBox.setLayoutParams(params);
            }

            view = fragment.headerView;
            fragment.specificSummaryText.setText(R.string.str_wechat_video_header_specific_desc);
            // The title is formatted with the selected count and the section size, which for this
            // section is normalOffset.
            fragment.specificHeaderText.setText(
                    SdkGlobals.appContext.
                            getString(R.string.str_wechat_video_header_specific,
                                    fragment.specificSelectedCount, fragment.normalOffset));
            // Ticks the box once every specific item is selected, so the count has to stay in step
            // with specificItems.
            if (fragment.specificSelectedCount == fragment.specificItems.size()) {
                fragment.specificCheckBox.setChecked(true);
            }
        } else {
            // "普清视频" 的标题
            if (fragment.footerView == null) {
                // 初始化
                fragment.footerView = fragment.getLayoutInflater().inflate(R.layout.layout_wechat_picture_header, fragment.recyclerView, false);
                fragment.normalHeaderText = (TextView) fragment.footerView.findViewById(R.id.header_title);
                fragment.normalSummaryText = (TextView) fragment.footerView.findViewById(R.id.header_desc);
                fragment.normalCheckBox = (CheckBox) fragment.footerView.findViewById(R.id.header_check);

                fragment.normalCheckBox.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.normalCheckBox.getLayoutParams();
                params.setMargins(ScreenUtils.getScreenWidth() - ScreenUtils.scaledDpToPx(35.0F), 0, ScreenUtils.scaledDpToPx(35.0F), 0);
                fragment.normalCheckBox.setLayoutParams(params);
            }
            if (fragment.normalSelectedCount == fragment.normalItems.size()) {
                fragment.normalCheckBox.setChecked(true);
            }
            view = fragment.footerView;
            fragment.normalSummaryText.setText(R.string.str_wechat_video_header_normal_desc);
            // The normal section size is allItems.size() minus normalOffset, so 10 items with an
            // offset of 4 give 6.
            fragment.normalHeaderText.setText(
                    SdkGlobals.appContext.
                            getString(R.string.str_wechat_video_header_normal,
                                    fragment.normalSelectedCount, fragment.allItems.size() - fragment.normalOffset));
        }

        return view;
    }

}
