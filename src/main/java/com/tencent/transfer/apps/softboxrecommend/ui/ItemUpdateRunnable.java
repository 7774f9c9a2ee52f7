/*
 * Refreshes the feature page's download controls from activity.softItem's state. Active download
 * states show the progress view with its percentage, and every other state shows the action button
 * labelled for the next step. Nothing happens while the item or the button is null.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.softboxrecommend.object.SoftItem;

/**
 * Shows the feature page's app state: progress while it downloads, else the button for the next
 * step (download, go on, install, open).
 */
final class ItemUpdateRunnable implements Runnable {
    final ImproveFunctionShowActivity activity;

    ItemUpdateRunnable(ImproveFunctionShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SoftItem item = activity.softItem;
        if (item == null || activity.actionButton == null) {
            return;
        }
        // START, RUNNING and WAITING return early, so switchDownloadView(false) never runs for
        // them; for example, progress 42 shows the text "42%".
        switch (item.state) {
            case START:
            case RUNNING:
            case WAITING:
                ImproveFunctionShowActivity.switchDownloadView(activity, true);
                activity.progressBar.setProgress(item.progress);
                activity.percentView.setText(item.progress + "%");
                return;
            case PAUSE:
                activity.actionButton.setText(R.string.more_recommend_downloaing_go_on);
                break;
            case FINISH:
            case ROOT_INSTALL:
            case INSTALLING:
                activity.actionButton.setText(R.string.more_recommend_install);
                break;
            case INSTALL_SUCCESS:
                activity.actionButton.setText(R.string.more_recommend_open);
                break;
            // Any state not listed above offers the download label.
            default:
                activity.actionButton.setText(R.string.more_recommend_download);
                break;
        }
        ImproveFunctionShowActivity.switchDownloadView(activity, false);
    }
}
