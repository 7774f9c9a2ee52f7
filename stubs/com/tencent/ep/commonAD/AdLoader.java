// Stand-in for the maker's EP ad SDK (common ad loader), not served: a load answers with no ad.
package com.tencent.ep.commonAD;

import java.util.Collections;
import java.util.List;

public class AdLoader {

    public interface Listener {
        void onError(int code, String msg);

        void onAdLoaded(List<AdModel> list);
    }

    /** One loaded ad; the stand-in never makes one. */
    public static class AdModel {
    }

    private final AdRequestConfig config;
    private final Listener listener;
    private Object clickArea;
    private String experiment;

    public AdLoader(AdRequestConfig config, Listener listener) {
        this.config = config;
        this.listener = listener;
    }

    public void setClickArea(Object clickArea) {
        this.clickArea = clickArea;
    }

    public void setExperiment(String experiment) {
        this.experiment = experiment;
    }

    /** There is no ad service: the listener hears an empty list. */
    public void load() {
        if (listener != null) {
            listener.onAdLoaded(Collections.<AdModel>emptyList());
        }
    }
}
