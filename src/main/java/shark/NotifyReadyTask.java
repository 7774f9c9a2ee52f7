/*
 * Calls onReady on a snapshot of the Dispatcher's listeners, then on a snapshot of its failure
 * listeners. Each list is copied under a lock and called outside it, so listeners may change the
 * lists during notification. Null entries are skipped.
 */
package shark;

import java.util.ArrayList;

final class NotifyReadyTask extends NamedTask {
    final Dispatcher owner;

    NotifyReadyTask(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ArrayList<Dispatcher.Listener> copy;
        synchronized (owner.lock) {
            copy = (ArrayList) owner.listeners.clone();
        }
        int n = copy.size();
        for (int i = 0; i < n; i++) {
            Dispatcher.Listener l = copy.get(i);
            if (l != null) {
                l.onReady();
            }
        }
        ArrayList<Dispatcher.Listener> failCopy;
        synchronized (owner.failListeners) {
            failCopy = (ArrayList) owner.failListeners.clone();
        }
        int fn = failCopy.size();
        for (int i = 0; i < fn; i++) {
            Dispatcher.Listener l = failCopy.get(i);
            if (l != null) {
                l.onReady();
            }
        }
    }
}
