/*
 * Holds the settings for one guide; instances come only from Builder because the constructor is
 * private. Builder setters store values and return the builder for chaining. build() checks the
 * fields each style needs, then copies them all into public fields that GuideActivity,
 * GuideViewFactory and the pager adapters read. Lists are assigned by reference, so later changes
 * to a caller's list show through in the config.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指引配置
 */

public final class GuideConfig {

    public GuideStyle style;
    public int[] permissions; // 该指引对应的权限们
    /**
     * -1 means unset; build() rejects it only for ANIMATION.
     */
    public int animType = -1;
    public String guideStr;
    public List<String> guideStrList;
    public List<String> guideImageList;
    public List<ArrayList<String>> doraemonResList;
    public List<String> doraemonTextList;
    public List<Integer> doraemonTypeList;

    private GuideConfig() {}

    /**
     * Collects guide fields before validation. The style is fixed at construction; setters may be
     * called in any order or more than once, and the last value wins.
     */
    public static final class Builder {
        private GuideStyle style;

        private int[] permissions;
        private int animType = -1;
        private String guideStr;
        private List<String> guideStrList;
        private List<String> guideImageList;

        private ArrayList<ArrayList<String>> doraemonResList;
        private ArrayList<String> doraemonTextList;
        private ArrayList<Integer> doraemonTypeList;

        public Builder(GuideStyle style) {
            this.style = style;
        }

        public final Builder setGuideStr(String guideStr) {
            this.guideStr = guideStr;
            return this;
        }

        public final Builder setGuideStrList(List<String> guideStrList) {
            this.guideStrList = guideStrList;
            return this;
        }

        public final Builder setGuideImageList(List<String> guideImageList) {
            this.guideImageList = guideImageList;
            return this;
        }

        public final Builder setAnimType(int animType) {
            this.animType = animType;
            return this;
        }

        public final Builder setPermissions(int[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public final Builder setDoraemonResList(ArrayList<ArrayList<String>> doraemonResList) {
            this.doraemonResList = doraemonResList;
            return this;
        }

        public final Builder setDoraemonTextList(ArrayList<String> doraemonTextList) {
            this.doraemonTextList = doraemonTextList;
            return this;
        }

        public final Builder setDoraemonTypeList(ArrayList<Integer> doraemonTypeList) {
            this.doraemonTypeList = doraemonTypeList;
            return this;
        }

        /**
         * Validation by style: TEXT needs a non-empty guideStr and IMAGE a non-empty
         * guideImageList. IMAGE_TEXT needs permissions, guideStrList and guideImageList all
         * non-empty. DORAEMON needs permissions plus non-empty text, type and resource lists, and
         * ANIMATION needs an animType other than -1. List lengths are not compared, so an
         * IMAGE_TEXT config with three images and one string passes here.
         */
        public final GuideConfig build() {
            if (style == GuideStyle.TEXT) {
                // TextUtils.isEmpty treats null and zero-length alike, so either one fails.
                if (TextUtils.isEmpty(guideStr)) {
                    throw new IllegalArgumentException("forget to set guideStr?");
                }
            } else if (style == GuideStyle.IMAGE) {
                if (guideImageList == null || guideImageList.isEmpty()) {
                    throw new IllegalArgumentException("forget to set guideImageList?");
                }
            } else if (style == GuideStyle.IMAGE_TEXT) {
                if (permissions == null || permissions.length == 0) {
                    throw new IllegalArgumentException("forget to set permissions?");
                }
                if (guideStrList == null || guideStrList.isEmpty()) {
                    throw new IllegalArgumentException("forget to set guideStrList?");
                }
                if (guideImageList == null || guideImageList.isEmpty()) {
                    throw new IllegalArgumentException("forget to set guideImageList?");
                }
            } else if (style == GuideStyle.DORAEMON) {
                if (permissions == null || permissions.length == 0) {
                    throw new IllegalArgumentException("forget to set permissions?");
                }
                if (doraemonTextList == null || doraemonTextList.isEmpty()) {
                    throw new IllegalArgumentException("forget to set doraemonTextList?");
                }
                if (doraemonTypeList == null || doraemonTypeList.isEmpty()) {
                    throw new IllegalArgumentException("forget to set doraemonTypeList?");
                }
                if (doraemonResList == null || doraemonResList.isEmpty()) {
                    throw new IllegalArgumentException("forget to set doraemonResList?");
                }
            } else if (style == GuideStyle.ANIMATION) {
                // Zero and positive values pass; only the default -1 counts as missing.
                if (animType == -1) {
                    throw new IllegalArgumentException("forget to set animType?");
                }
            } else {
                // Reached only when style is null, since the branches above cover all five
                // GuideStyle values.
                throw new IllegalArgumentException("forget to set style?");
            }
            // Fields the chosen style does not use are copied too, so a config can carry leftovers
            // such as a guideStr on an IMAGE guide.
            GuideConfig config = new GuideConfig();
            config.animType = animType;
            config.guideImageList = guideImageList;
            config.doraemonTextList = doraemonTextList;
            config.doraemonTypeList = doraemonTypeList;
            config.doraemonResList = doraemonResList;
            config.guideStrList = guideStrList;
            config.guideStr = guideStr;
            config.permissions = permissions;
            config.style = style;
            return config;
        }
    }
}
