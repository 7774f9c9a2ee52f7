package shark;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** Whether at least minutes have passed between then and now, either way round. */
    public static boolean hasElapsed(long now, long then, int minutes) {
        return Math.abs(now - then) >= minutes * 60000L;
    }
}
