// Stand-in for the GDT ad SDK, not served: PartialDownloadManager, only what the project calls. It
// fetches the whole file (no ranges: the SDK's partial fetch is not rebuilt) into the request's
// cache file, off the calling thread, and tells the listener how it went.
package com.qq.e.comm.plugin.download;

import android.content.Context;

import com.qq.e.comm.plugin.util.ExecutorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class PartialDownloadManager {

    private static final PartialDownloadManager INSTANCE = new PartialDownloadManager();

    private final Set<String> started = ConcurrentHashMap.newKeySet();

    public static PartialDownloadManager getInstance(Context context) { return INSTANCE; }

    public boolean hasStarted(String key) { return started.contains(key); }

    /** The remaining part is fetched with the whole file. */
    public boolean hasRemainStarted(String key) { return started.contains(key); }

    public void download(DownloadRequest request, String key, DownloadListener2 listener) {
        download(request, key, null, listener);
    }

    public void download(final DownloadRequest request, final String key, Executor executor, final DownloadListener2 listener) {
        if (!started.add(key)) {
            return;
        }
        ExecutorUtil.getExecutor(executor).execute(new Runnable() {
            @Override
            public void run() {
                listener.onStarted();
                File target = request.getTarget();
                File part = new File(target.getPath() + ".part");
                HttpURLConnection conn = null;
                try {
                    target.getParentFile().mkdirs();
                    conn = (HttpURLConnection) new URL(request.url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("cannot move " + part);
                    }
                    listener.onCompleted(false);
                } catch (Exception e) {
                    part.delete();
                    started.remove(key);
                    listener.onFailed(new DownloadError(String.valueOf(e.getMessage())), false);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
