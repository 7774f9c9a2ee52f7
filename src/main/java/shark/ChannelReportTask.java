package shark;

final class ChannelReportTask extends NamedTask {
    final SharkNetwork.WorkHandler owner;

    ChannelReportTask(SharkNetwork.WorkHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs the channel info report as a task, passing true and null.
        owner.outer.guidManager.reportChannelInfo(true, null);
    }
}
