/*
 * Handles the transfer and scan buttons. Scanning reports a count and opens the platform dialog.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.os.Build;

import com.tencent.transfer.sensitive.SensitiveInformationHelper;
import com.tencent.transfer.ui.component.FileTransferButtonsView;
import com.tencent.transfer.usage.StatReporter;

final class TransferButtonsCallback implements FileTransferButtonsView.Callback {
  final DailyTransferFragment fragment;

  TransferButtonsCallback(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTransferClick() {
    // lastSelectedCount comes from the last updateTransferTotals, so 0 means nothing is selected:
    // this reports a count and shows the toast.
    if (fragment.lastSelectedCount == 0) {
      StatReporter.reportCount(91213);
      fragment.getActivity().runOnUiThread(new NotSelectedToast(this));
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (SensitiveInformationHelper.hasSensitiveItems(new int[]{3})) {
        StatReporter.reportCount(91390);
        SensitiveInformationHelper.showForIds(fragment.getActivity(), new int[]{3}, new ConfirmDialogListener(this));
      } else {
        fragment.requestLocationPermission(true);
      }
    } else {
      fragment.showPrompt("请稍候");
      fragment.connectHotspot();
    }

  }

  @Override
  public void onScanClick() {
    StatReporter.reportCount(91217);
    fragment.showPlatformDialog();
  }
}
