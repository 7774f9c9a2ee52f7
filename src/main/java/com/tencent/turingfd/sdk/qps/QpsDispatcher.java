/*
 * Routes events to Lynx.start with the config matching their source: 100 uses configFor100 and 999
 * uses configFor999. Events from other sources, or whose config is missing or disabled, are
 * dropped.
 */
package com.tencent.turingfd.sdk.qps;

public class QpsDispatcher
implements Arbutus {
    @Override
    public void onEvent(String name, int source, int type, Grape grape) {
        Pegasus config = null;
        Pegasus candidate;
        if (source == 100 && (candidate = Lynx.configFor100) != null && candidate.isEnabled()) {
            config = Lynx.configFor100;
        } else if (source == 999 && (candidate = Lynx.configFor999) != null && candidate.isEnabled()) {
            config = Lynx.configFor999;
        }
        if (config == null) {
            return;
        }
        Lynx.start(source, type, config, grape);
    }
}
