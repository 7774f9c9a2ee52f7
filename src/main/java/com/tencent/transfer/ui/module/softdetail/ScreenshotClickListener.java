/*
 * Opens BigPicureDialogActivity for a tapped screenshot, taking the URL at that page index from
 * the activity item's tags, the list populateViews hands to the grid.
 */
package com.tencent.transfer.ui.module.softdetail;

final class ScreenshotClickListener implements com.tencent.transfer.ui.module.softdetail.ScreenShotAdapter.ScreenShotListener {
    final SoftboxSoftwareDetailActivity activity;

    ScreenshotClickListener(SoftboxSoftwareDetailActivity softbox) {
        activity = softbox;
    }

    @Override
    public final void onItemClick(int page) {
        BigPicureDialogActivity.launchFromContext(activity, activity.softItem.tags.get(page));
    }

}
