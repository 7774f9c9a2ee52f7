/*
 * Checks that the splash ad plugin has produced its factory and, if so, asks it to check preloaded
 * splash material; a missing factory or a plugin init failure is only logged, never thrown.
 */
package com.qq.e.tg.splash;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PluginInitException;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

final class SplashMaterialPreloadRunnable implements Runnable{
    SplashMaterialPreloadRunnable(){
        super();
    }

    public void run() {
        try {
            POFactory poFactory = GDTADManager.getInstance().getPM().getPOFactory("splashAD");
            if (poFactory == null) {
                GDTLogger.e("插件还未初始化完成");
                return;
            }
            poFactory.checkPreloadSplashMaterial();
        } catch (PluginInitException e) {
            GDTLogger.e("Fail to init splash plugin", e);
        }
    }
}
