/*
 * Implements the main page's offset callback for this fragment, which hands the listener out
 * through getOffsetListener. Nothing happens until onCreateView has created the top bar.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import com.tencent.transfer.apps.mainpage.MainPageActivity;

final class OffsetListener implements MainPageActivity.PageOffsetListener {
  final DailyTransferFragment fragment;

  OffsetListener(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override // MainPageActivity.PageOffsetListener
  public void onPageOffset(float offset) {
    if (fragment.topBar != null) {
      StringBuilder message = new StringBuilder();
      message.append("OFFSET : ").append(Float.toString(offset));
      double value = (double) offset;
      Double.isNaN(value);
      Math.abs(0.5D - value);
    }
  }
}
