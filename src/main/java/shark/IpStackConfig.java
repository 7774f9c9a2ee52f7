package shark;

/** The IP stack the client uses: 4 keeps it to IPv4; any other value follows the device. */
public final class IpStackConfig {
    public static int stackMode = 0;

    private IpStackConfig() {
    }
}
