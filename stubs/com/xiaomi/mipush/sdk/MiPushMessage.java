// Stand-in for the Xiaomi push SDK, not served: a push message as the SDK hands it over.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a message's title, description, content, notify id and extra map, all set through
 * setters.
 */
public class MiPushMessage {
    private String title;
    private String description;
    private String content;
    private int notifyId;
    private Map<String, String> extra = new HashMap<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getNotifyId() { return notifyId; }
    public void setNotifyId(int notifyId) { this.notifyId = notifyId; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> extra) { this.extra = extra; }

}
