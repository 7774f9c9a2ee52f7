// Stand-in for the GDT ad SDK, not served: GlobalSetting, only what the project calls.
package com.qq.e.comm.managers.setting;

import com.qq.e.comm.pi.CustomWXPageListener;

public class GlobalSetting {

    public static CustomWXPageListener getCustomWXPageListener() { return null; }

    public static String getCustomDynamicViewClassName() { return null; }
}
