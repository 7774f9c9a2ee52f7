// Stand-in for the maker's scan camera (com.tencent.scanlib.camera.ScanCamera), not served: a thin wrapper of android.hardware.Camera.
package com.tencent.scanlib.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class ScanCamera {

    private Camera camera;

    /** Opens the first back-facing camera; false when there is none or it cannot be opened. */
    public boolean open() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera != null;
    }

    public boolean isOpen() {
        return camera != null;
    }

    public void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /** The next preview frame goes to callback, once. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public int getMaxZoom() {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters parameters = camera.getParameters();
        return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    public void setZoom(int zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
            camera.setParameters(parameters);
        }
    }
}
