// Stand-in for the GDT ad SDK, not served: JsEvent, only what the project calls: a named event with
// its data, sent to the page.
package com.qq.e.comm.plugin.webview.bridge;

public class JsEvent {

    private final String name;
    private final String data;

    public JsEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() { return name; }

    public String getData() { return data; }
}
