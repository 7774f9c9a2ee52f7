/*
 * Runs on the init executor to initialise the ad manager with the app id, then obtains the
 * playable delegate from the plugin's "playableAD" factory and stores it on the owning
 * TADPlayableAD. Success is reported through onAdInitialSuccess and each failure through a numeric
 * error code sent to the same listener.
 */
package com.qq.e.tg.playable;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PluginInitException;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

class TADPlayableInitTask implements Runnable {
    private TADPlayableAD outer;
    private Context context;
    private String appId;
    private TADPlayableADListener adListener;

    TADPlayableInitTask(TADPlayableAD ad, Context context, String appId, TADPlayableADListener playableADListener) {
        outer = ad;
        this.context = context;
        this.appId = appId;
        adListener = playableADListener;
    }

    @Override
    public void run() {
        // If manager initialisation fails, the task ends without calling the listener, so neither
        // success nor error is reported.
        boolean initSuccess = GDTADManager.getInstance().initWith(context, appId);
        if (initSuccess) {
            try {
                GDTADManager manager = GDTADManager.getInstance();
                // A PluginInitException raised while getting the plugin or factory is reported as
                // -104; failures after this point go to the inner handler.
                POFactory factory = manager.getPM().getPOFactory("playableAD");
                try {
                    if (factory == null) {
                        GDTLogger.e("factory return null");
                        TADPlayableAD.notifyError(this.adListener, -103);
                        return;
                    }
                    // Assigned before the success callback so the listener can call the forwarding
                    // methods right away.
                    outer.playableDelegate = factory.getPlayableADDelegate();
                    if (outer.playableDelegate != null && adListener != null)
                        adListener.onAdInitialSuccess();
                    // A factory that yields no delegate is reported as -101.
                    if (outer.playableDelegate != null) return;
                    TADPlayableAD.notifyError(this.adListener, -101);
                } catch (Throwable e) {
                    GDTLogger.e("Unknown Exception", e);
                    TADPlayableAD.notifyError(adListener, 605);
                }
            } catch (PluginInitException e) {
                GDTLogger.e("Fail to init playable plugin", e);
                TADPlayableAD.notifyError(adListener, -104);
            } catch (Throwable e) {
                GDTLogger.e("Unknown Exception", e);
                TADPlayableAD.notifyError(adListener, 605);
            }
        }
    }
}
