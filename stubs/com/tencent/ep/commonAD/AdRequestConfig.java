// Stand-in for the maker's EP ad SDK (ad request settings), not served: holds what the caller sets.
package com.tencent.ep.commonAD;

public class AdRequestConfig {

    public enum LoadMode { REALTIME, CACHE }

    public final int positionId;
    public final int adCount;
    public final LoadMode loadMode;

    private AdRequestConfig(Builder b) {
        positionId = b.positionId;
        adCount = b.adCount;
        loadMode = b.loadMode;
    }

    public static class Builder {
        private int positionId;
        private int adCount = 1;
        private LoadMode loadMode = LoadMode.REALTIME;

        public Builder positionId(int positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder loadMode(LoadMode loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        public AdRequestConfig build() {
            return new AdRequestConfig(this);
        }
    }
}
