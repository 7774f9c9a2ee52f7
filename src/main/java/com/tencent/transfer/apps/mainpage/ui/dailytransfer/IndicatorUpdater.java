/*
 * Refreshes the five tab badges from the fragment's per-type counts. It finds each tab's index by
 * looking up its TabInfo in tabs. A count of zero passes null instead of "0", so with 3 photos and
 * no videos, the photo tab gets "3" and the video tab gets null.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

final class IndicatorUpdater implements Runnable {
  final DailyTransferFragment fragment;

  IndicatorUpdater(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    this.fragment.indicator.setTabTip(this.fragment.tabs.indexOf(this.fragment.photoTab), this.fragment.photoCount == 0 ? null : String.valueOf(this.fragment.photoCount));
    this.fragment.indicator.setTabTip(this.fragment.tabs.indexOf(this.fragment.videoTab), this.fragment.videoCount == 0 ? null : String.valueOf(this.fragment.videoCount));
    this.fragment.indicator.setTabTip(this.fragment.tabs.indexOf(this.fragment.appTab), this.fragment.softwareCount == 0 ? null : String.valueOf(this.fragment.softwareCount));
    this.fragment.indicator.setTabTip(this.fragment.tabs.indexOf(this.fragment.musicTab), this.fragment.musicCount == 0 ? null : String.valueOf(this.fragment.musicCount));
    // The document badge shows otherCount, which counts items rather than their entries.
    this.fragment.indicator.setTabTip(this.fragment.tabs.indexOf(this.fragment.docTab), this.fragment.otherCount == 0 ? null : String.valueOf(this.fragment.otherCount));
  }
}
