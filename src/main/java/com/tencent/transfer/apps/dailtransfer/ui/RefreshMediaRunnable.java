package com.tencent.transfer.apps.dailtransfer.ui;

final class RefreshMediaRunnable implements Runnable {
   final MusicFragment fragment;

   RefreshMediaRunnable(MusicFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // This may run late, so scanning is skipped when fragment.o() is null or finishing.
      if(this.fragment.o() != null && !this.fragment.o().isFinishing()) {
         this.fragment.scanMusic();
      }

   }
}
