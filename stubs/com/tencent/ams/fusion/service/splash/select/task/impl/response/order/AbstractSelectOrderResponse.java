// Stand-in for the maker's ad SDK (AMS), not served: class AbstractSelectOrderResponse, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.response.order;

public class AbstractSelectOrderResponse {
}
