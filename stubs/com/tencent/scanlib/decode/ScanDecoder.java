// Stand-in for the maker's camera-frame QR decoder (com.tencent.scanlib.decode.ScanDecoder), not served; decoding is handed on to ZXing.
package com.tencent.scanlib.decode;

import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.qbar.QBar;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes preview frames (NV21/YUV: the first width*height bytes are the luminance) on its own thread.
 * A frame with a QR code gives onDecodeResult; a frame without one gives onProgress, so the caller
 * feeds the next frame. Frames of a session that was stopped are dropped.
 */
public class ScanDecoder {

    public interface DecodeCallback {
        void onDecodeResult(long session, List<QBar.QBarResult> results);

        void onExtras(long session, Bundle extras);

        void onProgress(long session, long position);
    }

    private final DecodeCallback callback;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final QRCodeReader reader = new QRCodeReader();
    private volatile long lastSession;
    private volatile long stoppedBefore;
    private long frames;

    public ScanDecoder(DecodeCallback callback) {
        this.callback = callback;
    }

    public void decode(final long session, final byte[] data, final int width, final int height) {
        if (worker.isShutdown()) {
            return;
        }
        lastSession = session;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (session <= stoppedBefore) {
                    return;
                }
                Result result;
                try {
                    result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
                } catch (ReaderException e) {
                    result = null;
                } finally {
                    reader.reset();
                }
                if (result == null) {
                    callback.onProgress(session, ++frames);
                } else {
                    callback.onDecodeResult(session, Collections.singletonList(new QBar.QBarResult(result.getText(),
                            QBar.FORMAT_QR_CODE, result.getBarcodeFormat().name(), result.getRawBytes())));
                }
            }
        });
    }

    /** Drops the frames of every session seen so far; later (greater) session ids decode again. */
    public void stop() {
        stoppedBefore = lastSession;
    }

    public void release() {
        stop();
        worker.shutdownNow();
    }
}
