/*
 * Holds a service's name, its activator class name and the names of the services it depends on;
 * all three are set once in the constructor and read through getters.
 */
package com.tencent.wscl.wsframework.access;

/**
 * 服务信息: 服务名, 激活器类名, 以及启动前须先启动的服务名.
 */
public class WsServiceInfo {
    private final String symbolicName;
    private final String activator;
    private final String[] references;

    public WsServiceInfo(String symbolicName, String activator, String... references) {
        this.symbolicName = symbolicName;
        this.activator = activator;
        // Called with no trailing arguments, references is an empty array rather than null.
        this.references = references;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public String getActivator() {
        return activator;
    }

    public String[] getReferences() {
        return references;
    }
}
