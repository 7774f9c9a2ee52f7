/*
 * Runs each non-null Dispatcher action once, in list order.
 */
package shark;

import java.util.ArrayList;

final class ExecuteCallbacksTask extends NamedTask {
    final Dispatcher owner;

    ExecuteCallbacksTask(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ArrayList<Dispatcher.Action> copy;
        // The list is copied under the lock and run outside it, so an action may change the list
        // without a ConcurrentModificationException.
        synchronized (owner.lock) {
            copy = (ArrayList) owner.actions.clone();
        }
        for (Dispatcher.Action a : copy) {
            if (a != null) {
                a.run();
            }
        }
    }
}
