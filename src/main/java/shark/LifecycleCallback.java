/*
 * Clears the provider's paused flag and failCount when the dispatcher reports a reset, and does
 * nothing on stop.
 */
package shark;

final class LifecycleCallback implements Dispatcher.Listener {
    final IpListProvider owner;

    LifecycleCallback(IpListProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onReset() {
        owner.paused = false;
        owner.failCount = 0;
    }

    @Override
    public final void onStop() {
    }
}
