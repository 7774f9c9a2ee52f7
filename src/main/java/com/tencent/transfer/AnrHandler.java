/*
 * Runs ANR polling on the watcher's thread. Message 1 resets the attempt counter and polls, while
 * message 2 counts a retry and polls again until the counter reaches 40, so up to 40 polls 50 ms
 * apart span about two seconds.
 */
package com.tencent.transfer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AnrHandler extends Handler {
    final AnrWatcher owner;

    AnrHandler(AnrWatcher anrWatcher, Looper looper) {
        super(looper);
        owner = anrWatcher;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                owner.anrCount = 0;
                AnrWatcher.pollAnrState(owner);
                break;
            case 2: {
                this.removeMessages(2);

                int count = ++owner.anrCount;
                if (count < 40) {
                    AnrWatcher.pollAnrState(owner);
                }
            }
        }
    }
}
