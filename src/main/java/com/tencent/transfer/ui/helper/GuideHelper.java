package com.tencent.transfer.ui.helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

/**
 * Has the media scanner look at the shared storage again after data came in, so that received
 * photos, music and videos appear in the gallery and players; the listener hears when it is done.
 */
public class GuideHelper implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface Listener {
        void onFinish();
    }

    private final MediaScannerConnection connection;
    private Listener listener;

    public GuideHelper(Context context) {
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        connection.connect();
    }

    public void release() {
        if (connection.isConnected()) {
            connection.disconnect();
        }
        listener = null;
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(Environment.getExternalStorageDirectory().getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Listener current = listener;
        release();
        if (current != null) {
            current.onFinish();
        }
    }
}
