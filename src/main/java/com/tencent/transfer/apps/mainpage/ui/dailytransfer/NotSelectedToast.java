/*
 * Shows a short toast with the not-selected string, using the fragment reached through the
 * callback. It is posted when transfer is pressed with nothing selected.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.widget.Toast;

import com.tencent.transfer.R;

final class NotSelectedToast implements Runnable {
  final TransferButtonsCallback callback;

  NotSelectedToast(TransferButtonsCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    Toast.makeText(this.callback.fragment.getContext(), this.callback.fragment.getString(R.string.daily_transfer_not_selected), Toast.LENGTH_SHORT).show();
  }
}
