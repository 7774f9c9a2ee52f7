/*
 * Resets the shared push service handle and binding flag when the bound service's binder dies, so
 * the next send binds again.
 */
package app.booster;

import android.os.IBinder;

final class DeathWatcher implements IBinder.DeathRecipient {
    final PushServiceConnection owner;
    final IBinder binder;

    DeathWatcher(PushServiceConnection owner, IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void binderDied() {
        binder.unlinkToDeath(this, 0);
        owner.pushService = null;
        owner.binding.set(false);
    }
}
