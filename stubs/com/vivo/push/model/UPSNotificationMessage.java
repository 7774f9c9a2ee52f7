// Stand-in for the vivo push SDK, not served: class UPSNotificationMessage, only what the project calls.
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {

    public Object getTitle() { return null; }

    public Object getContent() { return null; }

    public Map<String, String> getParams() { return null; }

    public String getSkipContent() { return null; }
}
