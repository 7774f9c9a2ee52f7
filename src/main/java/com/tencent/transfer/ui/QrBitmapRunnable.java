package com.tencent.transfer.ui;

import android.graphics.Bitmap;

/**
 * Puts the generated QR bitmap on the sender's QR view; runs on the UI thread.
 */
final class QrBitmapRunnable implements Runnable {
    final ResourcePackActivity activity;
    final Bitmap bitmap;

    QrBitmapRunnable(ResourcePackActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (bitmap != null) {
            activity.qrImage.setImageBitmap(bitmap);
        }
    }
}
