// Stand-in for the maker's risk-control SDK (TuringFD), not served: PackageGuard, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.util.Set;

import android.content.Context;

public class PackageGuard {

    public static Object collect(Context context) { return null; }

    public static PackageVersions packageVersions;

    public interface PackageVersions {
    
    Object get(String packageName);
}

    public static PackageSignatures packageSignatures;

    public interface PackageSignatures {
    
    Set<String> get(String packageName);
}
}
