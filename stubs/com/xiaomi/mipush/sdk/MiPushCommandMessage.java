// Stand-in for the Xiaomi push SDK, not served: class MiPushCommandMessage, only what the project calls.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {

    public String getCommand() { return null; }

    public List<String> getCommandArguments() { return null; }

    public int getResultCode() { return 0; }

    public String getReason() { return null; }
}
