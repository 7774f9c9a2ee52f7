package shark;

final class RefreshTask extends NamedTask {
    final SharkNetwork.WorkHandler owner;

    RefreshTask(SharkNetwork.WorkHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs the IP change report as a task, passing true and null.
        owner.outer.guidManager.reportChannelInfo(true, null);
    }
}
