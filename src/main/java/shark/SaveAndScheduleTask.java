/*
 * Dispatches one SendTask. It updates the stat entry of each non-null AddrItem with 24, then
 * registers the task in taskMap under its id. Next it queues a what-1 timeout message carrying the
 * task on timeoutHandler, and last it hands the task to netManager.send. Registering first lets a
 * reply or the timeout find the task by its id.
 */
package shark;

import android.os.Message;

import java.util.ArrayList;

final class SaveAndScheduleTask extends NamedTask {
    final SharkNetwork owner;
    final ArrayList<AddrItem> items;
    final SharkNetwork.SendTask entry;

    SaveAndScheduleTask(SharkNetwork owner, String name, ArrayList<AddrItem> items, SharkNetwork.SendTask entry) {
        super(name);
        this.owner = owner;
        this.items = items;
        this.entry = entry;
    }

    @Override
    public void run() {
        try {
            int n = items.size();
            for (int i = 0; i < n; i++) {
                AddrItem addr = items.get(i);
                if (addr != null) {
                    owner.settings.getStatReporter().updateRequest(addr.cmdId, addr.seqNo, 24);
                }
            }
            synchronized (owner.taskMap) {
                owner.taskMap.put(entry.id, entry);
            }
            // A zero or negative timeout becomes 600000 ms, which is ten minutes.
            long timeout = entry.timeout > 0L ? entry.timeout : 600000L;
            Message msg = Message.obtain(owner.timeoutHandler, 1, entry);
            owner.timeoutHandler.sendMessageDelayed(msg, timeout);
            owner.netManager.send(entry);
        } catch (Exception ignored) {
        }
    }
}
