package shark;

import java.util.List;

/**
 * Fills the primary and backup host lists (true when they came from a valid cache) and tells the
 * IP net type (1 to 4) that chose them.
 */
public interface HostListSource {
    boolean fillHosts(List<String> primary, List<String> backup);
    int getNetType();
}
