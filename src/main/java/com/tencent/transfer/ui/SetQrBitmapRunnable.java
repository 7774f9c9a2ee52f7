/*
 * Sets the QR image view to the bitmap given at construction; because it touches a view, it must
 * run on the UI thread.
 */
package com.tencent.transfer.ui;

import android.graphics.Bitmap;

final class SetQrBitmapRunnable implements Runnable {
   final Bitmap bitmap;
   final QRCodeForIosActivity activity;

   SetQrBitmapRunnable(QRCodeForIosActivity activity, Bitmap bitmap) {
      this.activity = activity;
      this.bitmap = bitmap;
   }
   @Override
   public final void run() {
      this.activity.qrImageView.setImageBitmap(this.bitmap);
   }
}
