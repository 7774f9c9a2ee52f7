/*
 * Receives the hotspot connection result. On success with a non-empty string, it stores that
 * string as the fragment's QR code and opens the resource pack page. Failures and empty strings
 * are ignored.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.text.TextUtils;

import com.tencent.transfer.connect.listener.StatusListener;

final class ConnectCallback implements StatusListener {
  final DailyTransferFragment fragment;

  ConnectCallback(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override // StatusListener
  public void onStatus(boolean status, String stringValue) {
    if (status) {
      if (!TextUtils.isEmpty(stringValue)) {
        this.fragment.qrCode = stringValue;
        this.fragment.openResourcePack(stringValue);
      }
    }
  }
}
