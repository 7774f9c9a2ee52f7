/*
 * Starts a GUID fetch unless one is already in flight and TimeUtils.hasElapsed does not yet find
 * its start time stale. It marks the request and its start time before calling fetchGuid, and
 * GuidCallback clears the mark.
 */
package shark;

final class GuidRequestTask extends NamedTask {
    final SharkNetwork.WorkHandler owner;

    GuidRequestTask(SharkNetwork.WorkHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.outer.guidRequesting) {
            boolean expired = TimeUtils.hasElapsed(System.currentTimeMillis(), owner.outer.guidRequestTime, 3);
            if (!expired) {
                return;
            }
        }
        owner.outer.guidRequesting = true;
        owner.outer.guidRequestTime = System.currentTimeMillis();
        owner.outer.guidManager.fetchGuid(new GuidCallback(this));
    }
}
