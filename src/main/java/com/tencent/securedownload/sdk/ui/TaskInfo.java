package com.tencent.securedownload.sdk.ui;

/** A shortcut opened in ShortCutActivity: its config and the path of its config file. */
class TaskInfo {
    ShortcutConfig config;
    String uri;
}
