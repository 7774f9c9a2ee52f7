/*
 * Round-trips a jump URL through a QR code. QrBitmapEncoder draws the URL, and the bitmap is
 * turned into an NV21 camera frame with a white border. ScanDecoder decodes that frame and answers
 * through its callback. A latch holds the test until the callback fires, and the decoded text must
 * equal the URL.
 */
package com.tencent.qbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.tencent.scanlib.decode.ScanDecoder;
import com.tencent.transfer.apps.qrcode.QrBitmapEncoder;
import com.tencent.transfer.tool.HexCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QrScanRoundTripTest {

    /** The new phone's jump URL, shown by QrBitmapEncoder, comes back whole from a camera frame of it. */
    @Test
    public void publishedQrDecodesFromPreviewFrame() throws Exception {
        String info = "TransferAP_1a2b|0|pw1234||2|||weshift|1|TransferAP_1a2b|130|true|false|dev01|192.168.43.1|0|2|1";
        // The info string is hex-encoded with HexCodec and appended as the query.
        String url = "https://share.example/jump/index.html?" + new String(HexCodec.encode(info), "UTF-8");
        // The 300-pixel code sits in a 380 × 380 frame with 40 white pixels on every side.
        int code = 300, pad = 40, w = code + 2 * pad, h = code + 2 * pad;
        Bitmap qr = QrBitmapEncoder.createQrBitmap(url, code);
        int[] pixels = new int[code * code];
        qr.getPixels(pixels, 0, code, 0, 0, code, code);
        // The frame is 380 × 380 × 3 / 2 = 216600 bytes: a 144400-byte luminance plane, then the
        // chroma half, left at zero.
        byte[] frame = new byte[w * h * 3 / 2];   // NV21: luminance plane first, white around the code
        java.util.Arrays.fill(frame, 0, w * h, (byte) 255);
        for (int y = 0; y < code; y++) {
            for (int x = 0; x < code; x++) {
                int c = pixels[y * code + x];
                // The weights 0.299, 0.587 and 0.114 are applied in integer form. A black pixel
                // gives 0, and a white one gives (255 × 1000) / 1000 = 255.
                frame[(y + pad) * w + x + pad] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        final String[] got = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        ScanDecoder decoder = new ScanDecoder(new ScanDecoder.DecodeCallback() {
            @Override
            public void onDecodeResult(long session, List<QBar.QBarResult> results) {
                got[0] = results.get(0).data;
                done.countDown();
            }

            @Override
            public void onExtras(long session, Bundle extras) {
            }

            @Override
            public void onProgress(long session, long position) {
                // A progress report also releases the latch. A run that only reports progress
                // therefore leaves got[0] null, and the final comparison fails instead of the wait
                // timing out.
                done.countDown();
            }
        });
        decoder.decode(1, frame, w, h);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // release runs only after the wait, once a callback has fired or the timeout has passed.
        decoder.release();
        assertEquals(url, got[0]);
    }
}
