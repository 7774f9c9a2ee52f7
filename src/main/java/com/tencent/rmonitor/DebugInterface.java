package com.tencent.rmonitor;

import android.app.Activity;

import com.tencent.rmonitor.base.config.ConfigUpdater;

/**
 * Debug-only entry points. Each call takes the Activity it is made from, and updaters are removed
 * by passing the same instance that was added.
 */
public interface DebugInterface {

    /**
     * Refresh the sdk config for debug
     *
     * @param context - Activity
     */
    void refreshConfigForDebug(Activity context);

    /**
     * Note: It is used for debugging
     * Add a ConfigUpdater for debugging
     *
     * @param context Activity
     * @param updater the ConfigUpdater to add
     */
    void addConfigUpdaterForDebug(Activity context, ConfigUpdater updater);

    /**
     * Note: It is used for debugging
     * Remove the ConfigUpdater which is added by addConfigUpdaterForDebug()
     *
     * @param context Activity
     * @param updater the added ConfigUpdater
     */
    void removeConfigUpdaterForDebug(Activity context, ConfigUpdater updater);

    /**
     * Note: It is used for debugging
     * Turns the debug mode on or off.
     *
     * @param context Activity
     * @param value boolean value
     */
    void setDebugMode(Activity context, boolean value);
}
