/*
 * Reacts to item actions from the picture grid by keeping the fragment's per-section selection
 * counts, header titles and header checkboxes in step with each check or uncheck, and by opening a
 * tapped file. A position below specificCount belongs to the specific section, and any other
 * belongs to the normal section. After each change it invalidates item decorations so the pinned
 * headers are recaptured, then pushes the new totals through refreshSelectionCount. The header
 * text views and checkboxes must already have been created by PictureHeaderViewProvider.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.wechat.WechatFileHelper;
import com.tencent.transfer.usage.StatReporter;

final class PictureSelectListener implements PictureAdapter.OnItemActionListener {
    final WechatPictureFragment fragment;

    PictureSelectListener(WechatPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        StatReporter.reportCount(90997);
        if (position < this.fragment.specificCount) {
            this.fragment.selectedSpecificCount += 1;
            this.fragment.specificTitleText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_picture_header_specific, Integer.valueOf(this.fragment.selectedSpecificCount), Integer.valueOf(this.fragment.specificCount)));
            this.fragment.specificTitleText.getText().toString();
            if (this.fragment.selectedSpecificCount == this.fragment.specificItems.size())
                this.fragment.specificHeaderCheckBox.setChecked(true);
        } else {
            this.fragment.selectedNormalCount += 1;
            this.fragment.normalTitleText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_picture_header_normal, Integer.valueOf(this.fragment.selectedNormalCount), Integer.valueOf(this.fragment.allItems.size() - this.fragment.specificCount)));
            this.fragment.normalTitleText.getText().toString();
            if (this.fragment.selectedNormalCount == this.fragment.normalItems.size())
                this.fragment.normalHeaderCheckBox.setChecked(true);
        }
        // Forces onDrawOver to run again, which rebuilds each header's drawing cache so the new
        // count appears in the pinned header.
        this.fragment.recyclerView.invalidateItemDecorations();
        this.fragment.refreshSelectionCount();
    }

    @Override
    public final void onItemDeselected(int position) {
        new StringBuilder("onItemCancelSelect : ").append(position).append("  selectNum : ").append(this.fragment.selectedSpecificCount).append(" | ")
                .append(this.fragment.selectedNormalCount);
        StatReporter.reportCount(90998);
        if (position < this.fragment.specificCount) {
            this.fragment.selectedSpecificCount -= 1;
            this.fragment.specificTitleText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_picture_header_specific, Integer.valueOf(this.fragment.selectedSpecificCount), Integer.valueOf(this.fragment.specificCount)));
            // Any single deselection ends the all-selected state of its section.
            if (this.fragment.specificHeaderCheckBox.isChecked())
                this.fragment.specificHeaderCheckBox.setChecked(false);
        } else {
            this.fragment.selectedNormalCount -= 1;
            this.fragment.normalTitleText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_picture_header_normal, Integer.valueOf(this.fragment.selectedNormalCount), Integer.valueOf(this.fragment.allItems.size() - this.fragment.specificCount)));
            if (this.fragment.normalHeaderCheckBox.isChecked())
                this.fragment.normalHeaderCheckBox.setChecked(false);
        }
        // Clearing allSelected means the next toggleSelectAll selects everything instead of
        // clearing it.
        this.fragment.allSelected = false;
        this.fragment.recyclerView.invalidateItemDecorations();
        this.fragment.refreshSelectionCount();
    }

    @Override
    public final void onItemClicked(int position) {
        // Reports a different usage event for the finish and more modes; other modes report
        // nothing.
        if ("finish".equals(this.fragment.mode)) {
            StatReporter.reportCount(91045);
        } else if ("more".equals(this.fragment.mode)) {
            StatReporter.reportCount(91052);
        }

        // The position indexes allItems directly, which matches the adapter because PictureAdapter
        // is built from that same list.
        LocalFileInfo file = this.fragment.allItems.get(position).fileInfo;
        WechatFileHelper.openFile(this.fragment.getContext(), file.path);
    }
}
