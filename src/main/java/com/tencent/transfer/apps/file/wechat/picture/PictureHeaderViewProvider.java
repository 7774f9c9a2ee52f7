/*
 * Supplies the pinned-header decoration with the view for a picture section header: positions
 * below the fragment's specificCount get the high-quality header, and all others get the normal
 * one. Each of the two header views is inflated once and stored in fragment fields along with its
 * title, description and checkbox. PictureSelectListener and toggleSelectAll later update those
 * stored views. Every call refreshes the texts and counts, so a header redrawn by the decoration
 * shows the current selection.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

final class PictureHeaderViewProvider implements PinnedHeaderDecoration.HeaderViewProvider {
    final WechatPictureFragment fragment;

    PictureHeaderViewProvider(WechatPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View getHeaderView(int pos) {
        View headerView;
        // Example: with specificCount 10, position 3 falls in the specific section and position 10
        // falls in the normal one.
        if (pos < this.fragment.specificCount) {
            if (this.fragment.specificHeaderView == null) {
                // Inflating against the recycler view without attaching it gives the header layout
                // params from that parent, while the header itself is only drawn by the
                // decoration.
                this.fragment.specificHeaderView = this.fragment.getLayoutInflater().inflate(R.layout.layout_wechat_picture_header, this.fragment.recyclerView, false);
                this.fragment.specificTitleText = (TextView) this.fragment.specificHeaderView.findViewById(R.id.header_title);
                this.fragment.specificDescText = (TextView) this.fragment.specificHeaderView.findViewById(R.id.header_desc);
                this.fragment.specificHeaderCheckBox = (CheckBox) this.fragment.specificHeaderView.findViewById(R.id.header_check);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fragment.specificHeaderCheckBox.getLayoutParams();
                // Pins the checkbox near the right edge: the left margin is the screen width minus
                // 35 scaled dp, and the right margin is 35 scaled dp.
                layoutParams.setMargins(ScreenUtils.getScreenWidth() - ScreenUtils.scaledDpToPx(35.0F), 0, ScreenUtils.scaledDpToPx(35.0F), 0);
                this.fragment.specificHeaderCheckBox.setLayoutParams(layoutParams);
            }
            headerView = this.fragment.specificHeaderView;
            this.fragment.specificDescText.setText(R.string.str_wechat_picture_header_specific_desc);
            this.fragment.specificTitleText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_picture_header_specific, Integer.valueOf(this.fragment.selectedSpecificCount), Integer.valueOf(this.fragment.specificCount)));
            // Only checks the box when every item in the section is selected; unchecking is left
            // to PictureSelectListener and toggleSelectAll.
            if (this.fragment.selectedSpecificCount == this.fragment.specificItems.size())
                this.fragment.specificHeaderCheckBox.setChecked(true);
        } else {
            if (this.fragment.normalHeaderView == null) {
                this.fragment.normalHeaderView = this.fragment.getLayoutInflater().inflate(R.layout.layout_wechat_picture_header, this.fragment.recyclerView, false);
                this.fragment.normalTitleText = (TextView) this.fragment.normalHeaderView.findViewById(R.id.header_title);
                this.fragment.normalDescText = (TextView) this.fragment.normalHeaderView.findViewById(R.id.header_desc);
                this.fragment.normalHeaderCheckBox = (CheckBox) this.fragment.normalHeaderView.findViewById(R.id.header_check);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fragment.normalHeaderCheckBox.getLayoutParams();
                layoutParams.setMargins(ScreenUtils.getScreenWidth() - ScreenUtils.scaledDpToPx(35.0F), 0, ScreenUtils.scaledDpToPx(35.0F), 0);
                this.fragment.normalHeaderCheckBox.setLayoutParams(layoutParams);
            }
            if (this.fragment.selectedNormalCount == this.fragment.normalItems.size())
                this.fragment.normalHeaderCheckBox.setChecked(true);
            headerView = this.fragment.normalHeaderView;
            this.fragment.normalDescText.setText(R.string.str_wechat_picture_header_normal_desc);
            // The normal total is all items minus the specific count, not the size of normalItems.
            this.fragment.normalTitleText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_picture_header_normal, Integer.valueOf(this.fragment.selectedNormalCount), Integer.valueOf(this.fragment.allItems.size() - this.fragment.specificCount)));
        }
        return headerView;
    }
}
