// Stand-in for the GDT ad SDK, not served: AdDynamicDomMerge, only what the project calls. The
// template DOM merge belongs to the ad SDK; with no template engine the template is kept as read.
package com.qq.e.comm.plugin.playable.data;

public final class AdDynamicDomMerge {

    public static final AdDynamicDomMerge INSTANCE = new AdDynamicDomMerge();

    public String dynamicMerge(String template, String dynamicInfo) {
        return template;
    }
}
