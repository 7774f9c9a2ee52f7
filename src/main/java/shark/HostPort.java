package shark;

/**
 * One server address of an ip list entry "host:port".
 */
public final class HostPort {
    public final String host;
    public final int port;

    public HostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
