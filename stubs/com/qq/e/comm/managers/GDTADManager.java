// Stand-in for the GDT ad SDK, not served: GDTADManager, only what the project calls.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    public static GDTADManager getInstance() { return null; }

    public Object getPM() { return null; }

    public static int INIT_EXECUTOR;

    public static Object getSM() { return null; }

    public static Context getAppContext() { return null; }

    public static Object getAppStatus() { return null; }

    public static void initWith(Object p0, String p1) {}

    public static Object isInitialized() { return null; }

    public static boolean initWith(Context p0, String p1) { return false; }

    public static Object getDeviceStatus() { return null; }
}
