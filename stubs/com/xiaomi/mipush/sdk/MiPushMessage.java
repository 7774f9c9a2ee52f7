// Stand-in for the Xiaomi push SDK, not served: class MiPushMessage, only what the project calls.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {

    public Object getTitle() { return null; }

    public Object getDescription() { return null; }

    public Map<String, String> getExtra() { return null; }

    public Object getNotifyId() { return null; }

    public String getContent() { return null; }
}
