package com.tencent.transfer.apps.dailtransfer.ui;

final class RefreshMediaRunnable implements Runnable {
   final MusicFragment fragment;

   RefreshMediaRunnable(MusicFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // This may run late, so scanning is skipped when fragment.getActivity() is null or finishing.
      if(this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
         this.fragment.scanMusic();
      }

   }
}
