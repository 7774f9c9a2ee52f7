/*
 * Handles taps on a pinned header's checkbox, toggling selection of a whole section while the
 * fragment is in select mode. The tag HIGH_QUALITY targets the specific section and any other tag
 * the normal section. The prior checked state picks which stat is reported, and decorations are
 * invalidated so the header redraws.
 */
package com.tencent.transfer.apps.file.wechat.picker;

import com.tencent.transfer.apps.file.wechat.picture.PinnedHeaderDecoration;
import com.tencent.transfer.usage.StatReporter;

/**
 * 点击标题中的复选框的回调
 */
final class QualityCheckListener implements PinnedHeaderDecoration.HeaderTapListener {

    final WechatMediaFragment fragment;

    QualityCheckListener(WechatMediaFragment fragment) {this.fragment = fragment;}

    @Override
    public void onHeaderTap(String headerTag) {
        if (!fragment.selectMode) {
            return;
        }
        if (headerTag.equals("HIGH_QUALITY")) {
            if (fragment.specificCheckBox == null) {
                return;
            }
            // Captured before selectSpecific runs, since that call may change the checkbox state
            // read afterwards.
            boolean isChecked = fragment.specificCheckBox.isChecked();
            fragment.selectSpecific(!fragment.specificCheckBox.isChecked());
            // A section left unchecked means the whole list cannot be all selected.
            if (!fragment.specificCheckBox.isChecked()) {
                fragment.allSelected = false;
            }
            if (isChecked) {
                StatReporter.reportCount(91009);
            } else {
                StatReporter.reportCount(91008);
            }
        } else {
            boolean isChecked = fragment.normalCheckBox.isChecked();
            fragment.selectNormal(!fragment.normalCheckBox.isChecked());
            if (!fragment.normalCheckBox.isChecked()) {
                fragment.allSelected = false;
            }
            if (isChecked) {
                StatReporter.reportCount(91011);

            } else {
                StatReporter.reportCount(91010);
            }
        }
        fragment.recyclerView.invalidateItemDecorations();
    }
}
