package com.tencent.tmf.a.a;

import java.util.ArrayList;
import java.util.List;

/** A cached server list ("host:port" entries) and the time it expires. */
public final class b_2 {
    public final long a;
    public final List<String> b;

    public b_2(long expireTime, List<String> hosts) {
        this.a = expireTime;
        this.b = hosts == null ? new ArrayList<String>() : hosts;
    }

    /** Still valid: not expired and not empty. */
    public boolean a() {
        return System.currentTimeMillis() < a && b.size() > 0;
    }

    /** A copy without empty entries; with shuffle set, in random order. */
    public static List<String> a(List<String> hosts, boolean shuffle) {
        List<String> result = new ArrayList<String>();
        if (hosts != null) {
            for (String host : hosts) {
                if (host != null && host.length() > 0) {
                    result.add(host);
                }
            }
        }
        if (shuffle) {
            java.util.Collections.shuffle(result);
        }
        return result;
    }
}
