package com.tencent.transfer.apps.file.wechat.picture;

import android.util.SparseArray;

/**
 * Pinned-header decoration for a grid of itemCount cells. Subclasses name each position's header
 * through getHeaderName (or getHeader); headerSpans holds the span size of positions that take a
 * whole row.
 */
public abstract class HeaderAdapter extends PinnedHeaderDecoration {

    public static final String TAG = "HeaderAdapter";

    protected final int itemCount;

    SparseArray<Integer> headerSpans = new SparseArray<>();

    public HeaderAdapter(int itemCount) {
        super();
        this.itemCount = itemCount;
    }

    @Override
    public String getHeaderName(int position) {
        return getHeader(position);
    }

    /**
     * Header name of a position for subclasses that name it this way; null means no header.
     */
    public String getHeader(int position) {
        return null;
    }
}
