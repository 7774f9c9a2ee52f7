/*
 * Calls onFailure on each non-null failure listener of a Dispatcher, using a copy taken under
 * owner.lock so that the calls run without the lock.
 */
package shark;

import java.util.ArrayList;

final class ReportFailureTask extends NamedTask {
    final Dispatcher owner;

    ReportFailureTask(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ArrayList<Dispatcher.Listener> copy;
        synchronized (owner.lock) {
            copy = (ArrayList) owner.failListeners.clone();
        }
        for (Dispatcher.Listener l : copy) {
            if (l != null) {
                l.onFailure();
            }
        }
    }
}
