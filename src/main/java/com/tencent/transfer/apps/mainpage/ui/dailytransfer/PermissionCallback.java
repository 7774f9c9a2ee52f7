/*
 * Receives the result of the coarse-location request made by requestLocationPermission. A grant
 * shows the "请稍候" prompt and starts the hotspot connection; a denial dismisses any prompt.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import java.util.List;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

final class PermissionCallback implements PermissionRequester.RequestCallback {
  final DailyTransferFragment fragment;

  PermissionCallback(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGranted() {
    this.fragment.showPrompt("请稍候");
    this.fragment.connectHotspot();
  }

  @Override
  public void onDenied(List<String> deniedPermissions) {
    this.fragment.dismissPrompt();
  }
}
