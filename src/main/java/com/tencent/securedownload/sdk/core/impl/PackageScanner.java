/*
 * Collects, into a fresh list the caller may change, the package name of each installed app the
 * PackageManager returns.
 */
package com.tencent.securedownload.sdk.core.impl;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

public final class PackageScanner {
    private PackageScanner() {
    }

    /** The package names of the apps installed on the phone. */
    public static ArrayList<String> getInstalledPackages(Context context) {
        ArrayList<String> result = new ArrayList<String>();
        // Flags 0 fetches only basic PackageInfo, which still carries packageName.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            result.add(info.packageName);
        }
        return result;
    }
}
