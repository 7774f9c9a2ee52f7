/*
 * Tells the album detail grid how many of its four columns each adapter position occupies.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import androidx.recyclerview.widget.GridLayoutManager;

final class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final AlbumDetailFragment fragment;

    AlbumSpanSizeLookup(AlbumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // Positions whose adapter span index is a multiple of six (0, 6, 12, ...) fill the whole
        // row; all others take one column. The 4 must match the span count set in onCreateView.
        if ((fragment.mediaAdapter.getSpanIndex(position) % 6) == 0) {
            return 4;
        } else {
            return 1;
        }
    }
}
