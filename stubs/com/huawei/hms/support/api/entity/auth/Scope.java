// Stand-in for the Huawei HMS SDK, not served: an auth scope, kept as its parcelled URI.
package com.huawei.hms.support.api.entity.auth;

import android.os.Parcel;

public class Scope {
    private final String scopeUri;

    public Scope(Parcel parcel) {
        scopeUri = parcel.readString();
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
