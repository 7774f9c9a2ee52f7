// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderTaskRequest, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl;

public class SelectOrderTaskRequest {
}
