package shark;

import android.content.Context;

/** The IP stack type to ask servers for: 1 IPv4, 2 IPv4 and IPv6, 3 IPv6; -1 without a network. */
public final class NetTypeMapper {

    private NetTypeMapper() {
    }

    public static int toIpStack(Context context) {
        if (context == null || NetUtil.getNetType(context) == 0) {
            return -1;
        }
        switch (DeviceInfo.getLocalIpStack()) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return -1;
        }
    }
}
