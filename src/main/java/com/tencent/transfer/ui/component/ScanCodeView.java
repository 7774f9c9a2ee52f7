package com.tencent.transfer.ui.component;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.scanlib.camera.CameraWorker;
import com.tencent.scanlib.camera.ScanCamera;
import com.tencent.scanlib.decode.ScanDecoder;

/**
 * The QR scanner view: opens the camera on the camera worker, shows the preview and feeds preview
 * frames to the decoder. Each scan is a decode session; results of older sessions are dropped.
 * The first result stops decoding and goes to the result listener as a bundle
 * ("result_content", "result_code_format", "result_code_name", "result_raw_data").
 */
public class ScanCodeView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnScanResultListener {
        void onScanResult(Bundle result);
    }

    ScanCamera camera = new ScanCamera();
    long decodeSessionId;
    OnScanResultListener resultListener;
    private ScanDecoder decoder;
    private boolean surfaceReady;
    private boolean scanning;
    private long nextSessionId = 1;

    public ScanCodeView(Context context) {
        super(context);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        getHolder().addCallback(this);
        decoder = new ScanDecoder(new ScanDecodeCallback(this));
    }

    public void setScanCallBack(OnScanResultListener listener) {
        this.resultListener = listener;
    }

    /** Opens the camera (on the camera worker) and starts a new decode session. */
    public void start() {
        scanning = true;
        decodeSessionId = nextSessionId++;
        CameraWorker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (camera) {
                    if (!camera.isOpen()) {
                        camera.open();
                    }
                }
            }
        }, new ScanFinishListener(this));
    }

    /** Called on the view's thread once the camera task is done. */
    void onCameraFinished() {
        post(new Runnable() {
            @Override
            public void run() {
                startPreviewIfReady();
            }
        });
    }

    private void startPreviewIfReady() {
        synchronized (camera) {
            if (scanning && surfaceReady && camera.isOpen()) {
                camera.startPreview(getHolder());
                camera.requestPreviewFrame(this);
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanning || decodeSessionId == 0 || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        decoder.decode(decodeSessionId, data, size.width, size.height);
    }

    /** The decoder asks for the next frame while the session goes on. */
    void onDecodeProgress(long position) {
        synchronized (camera) {
            if (scanning && camera.isOpen()) {
                camera.requestPreviewFrame(this);
            }
        }
    }

    /** Ends the current decode session; later results of it are ignored. */
    void stopDecode() {
        decodeSessionId = 0;
        scanning = false;
        if (decoder != null) {
            decoder.stop();
        }
    }

    public void pause() {
        stopDecode();
        synchronized (camera) {
            if (camera.isOpen()) {
                camera.stopPreview();
            }
        }
    }

    /** Stops scanning after a timeout; start() scans again. */
    public void stopScan() {
        pause();
    }

    public void stop() {
        pause();
        synchronized (camera) {
            if (camera.isOpen()) {
                camera.close();
            }
        }
    }

    public void release() {
        stop();
        if (decoder != null) {
            decoder.release();
        }
        getHolder().removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        pause();
    }
}
