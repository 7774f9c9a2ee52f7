package com.tencent.securedownload.sdk.internal.shortcut;

/** The shortcut the service made for a downloaded app, as the host sees it. */
public class ShortcutConfig {
    public String packageName;
    public String appName;
    public String shortcutName;
    public String label;
    /** Whether the host should tell the user about the new shortcut. */
    public boolean shouldNotify;
}
