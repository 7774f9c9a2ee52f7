package com.tencent.securedownload.sdk.core.event;

import java.util.HashMap;

/** A user event of a shortcut screen, such as opening it or tapping download, to be reported. */
public class EventTask {
    public final String name;
    public final HashMap<String, String> params;

    public EventTask(String name, HashMap<String, String> params) {
        this.name = name;
        this.params = params;
    }
}
