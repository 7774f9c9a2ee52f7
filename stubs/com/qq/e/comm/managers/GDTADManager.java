// Stand-in for the GDT ad SDK manager, not served: the ad plugin is absent, so init fails and no ad factory is had.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PluginInitException;
import com.qq.e.comm.managers.status.NetworkType;
import com.qq.e.comm.pi.POFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GDTADManager {

    public static final Executor INIT_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final GDTADManager INSTANCE = new GDTADManager();

    private Context appContext;

    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the context; without the ad plugin the init does not succeed. */
    public boolean initWith(Context context, String appId) {
        appContext = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        return false;
    }

    public boolean isInitialized() {
        return false;
    }

    public Context getAppContext() {
        return appContext;
    }

    public PM getPM() {
        return new PM();
    }

    public SM getSM() {
        return new SM();
    }

    public AppStatus getAppStatus() {
        return new AppStatus();
    }

    public DeviceStatus getDeviceStatus() {
        return new DeviceStatus();
    }

    /** The plugin manager: no plugin is loaded. */
    public static class PM {
        public POFactory getPOFactory(String name) throws PluginInitException {
            throw new PluginInitException("GDT ad plugin not present");
        }

        public int getPluginVersion() {
            return 0;
        }
    }

    /** The settings manager: no remote settings, so each key gives its default. */
    public static class SM {
        public int getInteger(String key, int def) {
            return def;
        }
    }

    public class AppStatus {
        public String getAPPID() {
            return appId;
        }

        public String getAPPName() {
            return appContext == null ? null : appContext.getPackageName();
        }

        public String getAPPVersion() {
            if (appContext == null) {
                return null;
            }
            try {
                return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return null;
            }
        }
    }

    public class DeviceStatus {
        public NetworkType getNetworkType() {
            return NetworkType.fromContext(appContext);
        }
    }
}
