/*
 * Watches the trace directory for close-after-write events (mask 8). When a file name contains the
 * owner's trace file name, this cancels queued polls and starts a fresh ANR check 10 ms later.
 */
package com.tencent.transfer;

import android.os.FileObserver;

final class AnrFileObserver extends FileObserver {
    final AnrWatcher owner;

    AnrFileObserver(AnrWatcher anrWatcher, String directory) {
        super(directory, 8);
        owner = anrWatcher;
    }

    @Override
    public final void onEvent(int event, String fileName) {
        if (fileName != null && fileName.contains(owner.traceFileName)) {
            owner.handler.removeMessages(1);
            owner.handler.removeMessages(2);
            owner.handler.sendEmptyMessageDelayed(1, 10L);
        }
    }
}
