/*
 * Holds the configs and flags for event-driven scene runs, and starts a run. start posts a Lyra
 * task, builds a Sagittarius task from the config and trigger, and installs it in the Serpens and
 * Carambola singletons. It then clears their buffers and posts the Carambola loop on the Serpens
 * handler. When Serpens is not yet prepared, a new thread runs a Solar preparation step.
 */
package com.tencent.turingfd.sdk.qps;

import android.content.Context;
import android.os.Handler;

public class Lynx {
    public static Pegasus configFor999;
    public static Pegasus resumeConfig;
    public static Pegasus configFor100;
    public static boolean started;
    public static Options options;
    public static Cumquat callback;
    public static boolean enabled = true;
    public static final Arbutus eventReceiver;
    public static final Bagasse activityListener;

    static {
        eventReceiver = new QpsDispatcher();
        activityListener = new QpsActivityListener();
    }

    public static void start(int source, int type, Pegasus pegasus, Grape trigger) {
        Gemini gemini = Gemini.holder.get();
        Lyra lyra = new Lyra("a", pegasus);
        gemini.handler.postDelayed(lyra, 0L);
        Context context;
        // The application context is read under the DeviceProbe class lock.
        synchronized (DeviceProbe.class) {
            context = DeviceProbe.appContext;
        }
        Sagittarius.Builder builder = new Sagittarius.Builder(context, source);
        // the period is kept between 1 and 12
        int hours = pegasus.hours;
        // Example: 0 hours gives 1, 24 gives 12, and 6 stays 6.
        if (hours <= 0) {
            builder.period = 1L;
        } else if (hours > 12) {
            builder.period = 12L;
        } else {
            builder.period = hours;
        }
        builder.trigger = trigger;
        builder.callback = new Norma(pegasus, null);
        builder.eventType = type;
        Sagittarius sagittarius = new Sagittarius(builder);
        Serpens serpens = Serpens.holder.get();
        synchronized (serpens) {
            serpens.sceneId = sagittarius.sceneId;
            serpens.task = sagittarius;
            Serpens.ResultListener listener = serpens.new ResultListener();
            Carambola carambola = Carambola.holder.get();
            Handler handler = serpens.handler;
            carambola.listener = listener;
            // A Carambola that is already running is bound to the new handler and listener before
            // its task is replaced.
            if (carambola.running) {
                carambola.bind(handler, listener);
            }
            carambola.task = sagittarius;
            carambola.running = true;
            // The buffer is created once with the first task's scene id and reused afterwards,
            // only being cleared for each new run.
            if (carambola.buffer == null) {
                carambola.buffer = new Cantaloupe(sagittarius.sceneId);
            }
            Cantaloupe buffer = carambola.buffer;
            if (buffer != null) {
                synchronized (buffer.items) {
                    buffer.items.clear();
                }
            }
            synchronized (carambola.records) {
                carambola.records.clear();
            }
            carambola.handler = handler;
            handler.post(carambola.loop);
            if (!serpens.prepared.get()) {
                Solar solar = new Solar(serpens, "pre");
                new Thread(solar).start();
                return;
            }
        }
    }

    /**
     * Stores the flag and returns the value just given.
     */
    public static boolean setEnabled(boolean enabled) {
        Lynx.enabled = enabled;
        return enabled;
    }
}
