package com.tencent.transfer.apps.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.qbar.QBar;

import java.util.Arrays;

public final class QrBitmapEncoder {
   /**
    * Renders url as a module matrix, paints set modules black on a white background, then scales
    * to a codeSize square with filtering off so module edges stay sharp.
    */
   public static Bitmap createQrBitmap(String url, int codeSize) {
      byte[] binaryMatrix = new byte[40000];
      int[] size = new int[2];

      QBar.encode(binaryMatrix, size, url, 12, 0, "UTF-8", -1);

      Bitmap bmpQrcode = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.RGB_565);
      int[] pixels = new int[(size[0] * size[1])];
      Arrays.fill(pixels, Color.WHITE);

      for(int y = 0; y < size[1]; ++y) {
         for(int x = 0; x < size[0]; ++x) {
            // The matrix is row-major with row width size[0].
            if(binaryMatrix[size[0] * y + x] != 0) {
               pixels[size[0] * y + x] = Color.BLACK;
            }
         }
      }

      bmpQrcode.setPixels(pixels, 0, size[0], 0, 0, size[0], size[1]);
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmpQrcode, codeSize, codeSize, false);
      return scaledBitmap;
   }
}
