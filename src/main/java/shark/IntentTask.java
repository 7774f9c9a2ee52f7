/*
 * Defers the handling of one Intent: running the task hands the Intent and its Dispatcher to
 * Dispatcher.onConnectivityChange.
 */
package shark;

import android.content.Intent;

final class IntentTask extends NamedTask {
    final Dispatcher owner;
    final Intent intent;

    IntentTask(Dispatcher owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        Dispatcher.onConnectivityChange(owner, intent);
    }
}
