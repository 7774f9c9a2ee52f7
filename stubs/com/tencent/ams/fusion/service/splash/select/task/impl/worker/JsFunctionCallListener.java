// Stand-in for the maker's ad SDK (AMS), not served: JsFunctionCallListener, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.worker;

public class JsFunctionCallListener {
}
