/*
 * Keeps the per-section selection counts, header titles and header checkboxes in step as single
 * video items are selected, deselected or opened from the picker. The adapter position decides the
 * section: below fragment.normalOffset is the specific section, otherwise the normal section. The
 * header TextViews and checkboxes it updates are the ones cached by HeaderViewFactory. After each
 * change it asks the RecyclerView to redraw its decorations so the pinned header shows the new
 * text.
 */
package com.tencent.transfer.apps.file.wechat.picker;

import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.wechat.WechatFileHelper;
import com.tencent.transfer.usage.StatReporter;

/**
 * 点击选中图片的回调
 */
final class ItemSelectionListener implements VideoAdapter.OnItemActionListener {

    final WechatMediaFragment fragment;

    ItemSelectionListener(WechatMediaFragment fragment) {this.fragment = fragment;}

    @Override
    public void onItemSelected(int position) {
        if (position < fragment.normalOffset) {
            fragment.specificSelectedCount++;
            fragment.specificHeaderText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_video_header_specific, fragment.specificSelectedCount, fragment.normalOffset));
            if (fragment.specificSelectedCount == fragment.specificItems.size()) {
                fragment.specificCheckBox.setChecked(true);
            }
        } else {
            fragment.normalSelectedCount++;
            fragment.normalHeaderText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_video_header_normal, fragment.normalSelectedCount, fragment.allItems.size() - fragment.normalOffset));
            if (fragment.normalSelectedCount == fragment.normalItems.size()) {
                fragment.normalCheckBox.setChecked(true);
            }
        }
        // Pinned headers are drawn by an item decoration, so they only repaint with the new count
        // after decorations are invalidated.
        fragment.recyclerView.invalidateItemDecorations();
        fragment.refreshSelectionCount();
        StatReporter.reportCount(91005);
    }

    @Override
    public void onItemDeselected(int position) {
        if (position < fragment.normalOffset) {
            fragment.specificSelectedCount--;
            TextView tv = fragment.specificHeaderText;
            fragment.specificHeaderText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_video_header_specific, fragment.specificSelectedCount, fragment.normalOffset));
            if (fragment.specificCheckBox.isChecked()) {
                fragment.specificCheckBox.setChecked(false);
            }
        } else {
            fragment.normalSelectedCount--;
            TextView tv = fragment.normalHeaderText;
            fragment.normalHeaderText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_video_header_normal, fragment.normalSelectedCount, fragment.allItems.size() - fragment.normalOffset));
            if (fragment.normalCheckBox.isChecked()) {
                fragment.normalCheckBox.setChecked(false);
            }
        }
        // Any deselection means not everything is selected, so the fragment-wide flag is cleared
        // whichever section changed.
        fragment.allSelected = false;
        fragment.recyclerView.invalidateItemDecorations();
        fragment.refreshSelectionCount();
        StatReporter.reportCount(91006);
    }

    @Override
    public void onItemClicked(int position) {
        // Only the stat that is reported depends on mode; the file is opened in any mode.
        if ("finish".equals(fragment.mode)) {
            StatReporter.reportCount(91046);
        } else if ("more".equals(fragment.mode)) {
            StatReporter.reportCount(91053);
        }
        // The position indexes allItems directly, because specific and normal items share one list
        // split at normalOffset.
        WechatFileHelper.openFile(fragment.getActivity(), fragment.allItems.get(position).fileInfo.path);
    }

}
