// Stand-in for the maker's accessibility monitor (com.meri), which is not served: it answers only
// whether an accessibility service of this app is enabled, read from the system AccessibilityManager.
package com.meri.service.monitor;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.util.List;

public final class AccessibilityDispatcher {

    public static boolean isAccessibilityEnabled() {
        Context context = SdkGlobals.appContext;
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<AccessibilityServiceInfo> enabled =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (enabled != null) {
            for (AccessibilityServiceInfo info : enabled) {
                if (info.getResolveInfo() != null && info.getResolveInfo().serviceInfo != null
                        && context.getPackageName().equals(info.getResolveInfo().serviceInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
