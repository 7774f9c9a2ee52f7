/*
 * Maps each DownloadState ordinal to a fixed case number from 1 to 6, so switch code can branch on
 * stable values.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.download.object.DownloadState;

// Ordinal lookup table used by switches over DownloadState.
final class DownloadStateSwitchMap {
   /**
    * The array is sized by the enum's value count; any ordinal not set below stays 0.
    */
   static final int[] STATE_SWITCH_MAP = new int[DownloadState.values().length];

   static {
      // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError and
      // leaves only that slot at 0.
      try {
         STATE_SWITCH_MAP[DownloadState.RUNNING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         STATE_SWITCH_MAP[DownloadState.PAUSE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         STATE_SWITCH_MAP[DownloadState.NORMAL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         STATE_SWITCH_MAP[DownloadState.FINISH.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         STATE_SWITCH_MAP[DownloadState.WAITING.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         STATE_SWITCH_MAP[DownloadState.INSTALL_SUCCESS.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
   }
}
