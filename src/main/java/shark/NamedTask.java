package shark;

/**
 * A unit of shark work posted through ThreadUtils. A task puts its work in run, or in execute,
 * which run calls.
 */
public abstract class NamedTask implements Runnable {
    /** What the task is called in traces; may be null. */
    final String name;

    public NamedTask() {
        this(null);
    }

    public NamedTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        execute();
    }

    /** The work of a task that does not override run. */
    public void execute() {
    }
}
