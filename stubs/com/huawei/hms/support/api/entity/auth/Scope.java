// Stand-in for the Huawei HMS SDK, not served: Scope, only what the project calls.
package com.huawei.hms.support.api.entity.auth;

public interface Scope {
}
