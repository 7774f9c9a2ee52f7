package com.tencent.qqpim.feature;

import android.content.pm.PackageManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * The hardware and software features that the device reports.
 */
public final class FeatureInfo {

    /** The names of the system's available features, such as "android.hardware.wifi.direct". */
    public List<String> getFeatures() {
        List<String> names = new ArrayList<String>();
        PackageManager pm = SdkGlobals.appContext.getPackageManager();
        android.content.pm.FeatureInfo[] features = pm.getSystemAvailableFeatures();
        if (features != null) {
            for (android.content.pm.FeatureInfo f : features) {
                if (f.name != null) {
                    names.add(f.name);
                }
            }
        }
        return names;
    }
}
