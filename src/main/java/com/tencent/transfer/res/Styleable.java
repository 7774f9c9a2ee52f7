package com.tencent.transfer.res;

import com.tencent.transfer.R;

/**
 * Attribute sets of the app's custom views, read by index with obtainStyledAttributes; each is the
 * generated R.styleable array of the same name.
 */
public final class Styleable {

    private Styleable() {}

    /**
     * 0 unused, 1 footer colour, 2 footer bottom margin, 3 footer line height, 4 selected text
     * colour, 5 text colour, 6 text size, 7 selected text size.
     */
    public static final int[] TitleIndicator = R.styleable.TitleIndicator;

    /**
     * 0 normal fill, 1 corner radius, 2 selected fill, 3 selected stroke colour, 4 selected stroke
     * width, 5 selected text colour, 6 progress colour, 7 normal stroke colour, 8 normal stroke
     * width.
     */
    public static final int[] DownloadProgressButton = R.styleable.DownloadProgressButton;

    /** 0 maximum height. */
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
}
