/*
 * Starts a token request unless one is in flight and TimeUtils.hasElapsed does not yet find its
 * start time stale. It records the flag and the start time before asking tokenManager, and
 * VidCallback clears the flag when the result arrives.
 */
package shark;

import java.util.Objects;

final class RequestVidTask extends NamedTask {
    final SharkNetwork.WorkHandler owner;

    RequestVidTask(SharkNetwork.WorkHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.outer.vidRequesting) {
            boolean expired = TimeUtils.hasElapsed(System.currentTimeMillis(), owner.outer.vidRequestTime, 3);
            if (!expired) {
                return;
            }
        }
        owner.outer.vidRequesting = true;
        owner.outer.vidRequestTime = System.currentTimeMillis();
        // requireNonNull throws on a null tokenManager before the callback is built.
        owner.outer.tokenManager.requestToken(new VidCallback(this, Objects.requireNonNull(owner.outer.tokenManager)));
    }
}
