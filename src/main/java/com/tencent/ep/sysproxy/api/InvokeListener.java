/*
 * Callback forwarded to SysProxy; invoke takes an API name and returns an InvokeStatus.
 */
package com.tencent.ep.sysproxy.api;

public interface InvokeListener {
    public SysProxyManager.InvokeStatus invoke(String apiName);

}
