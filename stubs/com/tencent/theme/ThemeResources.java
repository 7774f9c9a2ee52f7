// Stand-in for the maker's theme (skin) library, not served: it names the themed drawables and colours
// of the uilib views; with no skin engine here they are the platform's own resources.
package com.tencent.theme;

public final class ThemeResources {
    private ThemeResources() {
    }

    public static final class DrawableResources {
        public static final int plainBackground = android.R.drawable.btn_default;
        public static final int primaryBackground = android.R.drawable.btn_default_small;
        public static final int secondaryBackground = android.R.drawable.btn_default;
        public static final int tertiaryBackground = android.R.drawable.btn_default;
        public static final int accentBackground = android.R.drawable.btn_default;
        public static final int blackLabelBackground = android.R.drawable.btn_default;
        public static final int blackTextBackground = android.R.drawable.btn_default;
        public static final int greenTextBackground = android.R.drawable.btn_default;
        public static final int largeWhiteTextBackground = android.R.drawable.btn_default;
        public static final int whiteStrokeBackground = android.R.drawable.btn_default;
        public static final int brandSmallBackground = android.R.drawable.btn_default_small;
        public static final int brandLargeBackground = android.R.drawable.btn_default;
        public static final int fixedSizeBackground = android.R.drawable.btn_default;
        public static final int goldenBackground = android.R.drawable.btn_default;
        public static final int alphaPurpleBackground = android.R.drawable.btn_default;
        public static final int alphaPurpleTallBackground = android.R.drawable.btn_default;
        public static final int alphaPurpleAltBackground = android.R.drawable.btn_default;
        public static final int alphaWhiteBackground = android.R.drawable.btn_default;
        public static final int disabledBackground = android.R.drawable.btn_default;
        public static final int disabledFlatBackground = android.R.drawable.btn_default;
        public static final int disabledTintedBackground = android.R.drawable.btn_default;
        public static final int deskTopBackground = android.R.drawable.btn_default;
        public static final int deskTopPlainBackground = android.R.drawable.btn_default;
        public static final int deskTopHighlightBackground = android.R.drawable.btn_default;
        public static final int editTextBackground = android.R.drawable.edit_text;
        public static final int editTextAltBackground = android.R.drawable.editbox_background;
        public static final int text_background = android.R.drawable.editbox_background;
        public static final int text_end_icon = android.R.drawable.ic_menu_more;
        public static final int scroll_bar_thumb = android.R.drawable.btn_default_small;

        private DrawableResources() {
        }
    }

    public static final class ColorResources {
        public static final int deskTopTextColor = android.R.color.primary_text_light;
        public static final int editTextColor = android.R.color.primary_text_light;
        public static final int editHintColor = android.R.color.secondary_text_light;
        public static final int switch_track_checked = android.R.color.holo_blue_light;

        private ColorResources() {
        }
    }
}
