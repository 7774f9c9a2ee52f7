/*
 * Opens the software detail screen when a recommended app row is tapped. RecommendAdapter creates
 * one of these per bound row, so each click carries the item that row showed.
 */
package com.tencent.transfer.apps.apprecommend;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.ui.module.softdetail.SoftItem;
import com.tencent.transfer.ui.module.softdetail.SoftboxSoftwareDetailActivity;

final class AppDetailClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final RecommendItem item;

    AppDetailClickListener(RecommendAdapter adapter, RecommendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SoftItem softItem = new SoftItem();
        // The detail screen is keyed by the item's detailId, which the DownloadItem constructor of
        // RecommendItem fills from the package name.
        softItem.name = this.item.detailId;
        Intent intent = SoftboxSoftwareDetailActivity.createIntent(this.adapter.context, softItem);
        intent.putExtra("SHOW_DOWNLOAD_BUTTON", false);
        this.adapter.context.startActivity(intent);
    }
}
