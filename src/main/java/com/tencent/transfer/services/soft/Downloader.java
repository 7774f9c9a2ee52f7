/*
 * Blocking HTTP download. It checks storage and the response code, then checks free space against
 * the content length. It streams into a ".tmp" file, reporting progress after each buffer, and
 * renames the finished file into place. The volatile running flag links stop(), called from
 * another thread, to the read loop. Once the connection fails or returns a non-200 status, the
 * listener gets exactly one callback.
 */
package com.tencent.transfer.services.soft;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the recommended software's package to SoftUtils.getApkPath on the calling thread.
 * States given to onStateChanged: 1 done, 2 failed while reading, 3 not enough space, 5 no
 * external storage. A connection that can't be made is reported through onResult with its
 * errcode (HTTP status, or -1).
 */
public final class Downloader {
    /**
     * Every download is saved under this package's path, whatever URL it came from.
     */
    private static final String RECOMMEND_PACKAGE = "com.tencent.qqpim";
    private final DownloadListener listener;
    /**
     * Volatile so that a stop() from another thread is seen by the read loop.
     */
    private volatile boolean running;

    public interface DownloadListener {
        void onProgress(long progress, long total);

        void onCancelled();

        void onResult(Bundle resultData);

        void onStateChanged(int state);
    }

    public Downloader(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * download sets the flag to true again when it starts.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /** The download in progress ends at its next read and reports onCancelled. */
    public void stop() {
        running = false;
    }

    public void download(String url) {
        running = true;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            running = false;
            listener.onStateChanged(5);
            return;
        }
        File target = new File(SoftUtils.getApkPath(RECOMMEND_PACKAGE));
        // Bytes go to a sibling ".tmp" file, and only a complete file is renamed to the package
        // path, so a partial download never sits there.
        File part = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            // A non-200 status goes to onResult rather than onStateChanged: a 404 gives errcode
            // 404.
            if (code != HttpURLConnection.HTTP_OK) {
                result(code);
                conn.disconnect();
                return;
            }
            in = conn.getInputStream();
        } catch (IOException e) {
            // -1 marks a failure to connect or read the status, as opposed to an HTTP status.
            result(-1);
            if (conn != null) {
                conn.disconnect();
            }
            return;
        }
        try {
            target.getParentFile().mkdirs();
            long total = conn.getContentLength();
            // getContentLength is -1 when the length is unknown, and then the space check is
            // skipped; otherwise it is compared with the free bytes in the target folder.
            if (total > 0 && total > new StatFs(target.getParent()).getAvailableBytes()) {
                running = false;
                listener.onStateChanged(3);
                return;
            }
            OutputStream out = new FileOutputStream(part);
            long done = 0;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // The flag is checked after each read, so after stop at most one 8192-byte
                    // buffer already read is thrown away.
                    if (!running) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // total is -1 here when the server sent no length.
                    listener.onProgress(done, total);
                }
            } finally {
                out.close();
            }
            // running can be false here only through stop, because the success path clears it just
            // after.
            if (!running) {
                part.delete();
                listener.onCancelled();
                return;
            }
            running = false;
            // A failed rename is reported as 2, the same as a read failure, and the temporary file
            // is removed.
            if (part.renameTo(target)) {
                listener.onStateChanged(1);
            } else {
                part.delete();
                listener.onStateChanged(2);
            }
        } catch (IOException e) {
            running = false;
            part.delete();
            listener.onStateChanged(2);
        } finally {
            // The finally block runs on every path after the stream opened, the early return for
            // lack of space included, so the stream and connection are always released.
            try {
                in.close();
            } catch (IOException ignored) {
            }
            conn.disconnect();
        }
    }

    private void result(int errcode) {
        running = false;
        Bundle bundle = new Bundle();
        bundle.putInt("errcode", errcode);
        listener.onResult(bundle);
    }
}
