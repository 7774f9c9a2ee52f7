/*
 * Ends a SendTask whose time has run out. If takeTask still returns the task by its id,
 * notifyTaskFinished gets -21050000 when the task was sent and -21000020 when it was not. A null
 * return means nothing is reported.
 */
package shark;

final class TimeoutTask extends NamedTask {
    final SharkNetwork owner;
    final SharkNetwork.SendTask entry;

    TimeoutTask(SharkNetwork owner, SharkNetwork.SendTask entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void run() {
        SharkNetwork.SendTask cb = SharkNetwork.takeTask(owner, entry.id);
        if (cb == null) {
            return;
        }
        int code = cb.sent ? -21050000 : -21000020;
        SharkNetwork.notifyTaskFinished(owner, cb, code);
    }
}
