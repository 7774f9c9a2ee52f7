/*
 * Policy hook queried by SysProxyManager; when none is set, general access is allowed and location
 * access is denied.
 */
package com.tencent.ep.sysproxy.api;

public interface ControlListener {

    public boolean isAllow();

    public boolean isLocationAllow();
}
