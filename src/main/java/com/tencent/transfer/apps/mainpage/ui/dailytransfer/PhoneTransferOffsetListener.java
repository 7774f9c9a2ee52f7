/*
 * Page-scroll callback for PhoneTransferFragment that fades the black top-bar title as the page
 * offset moves away from either end and back.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.graphics.Color;

import com.tencent.transfer.apps.mainpage.MainPageActivity;

final class PhoneTransferOffsetListener implements MainPageActivity.PageOffsetListener {
    final PhoneTransferFragment fragment;

    PhoneTransferOffsetListener(PhoneTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageOffset(float offset) {
        // topBarView is null until the fragment's view is created, so earlier offsets are ignored.
        if (this.fragment.topBarView != null) {
            new StringBuilder("OFFSET : ").append(Float.toString(offset));
            // Title is fully opaque at offsets 0 and 1 and fades out towards 0.5
            double alpha = Math.abs(0.5d - ((double) offset)) * 2.0d;
            // Squaring makes the fade steeper near the middle: offset 0.25 gives alpha 0.5, so
            // 0.25 × 255 = 63.75, truncated to 63; offset 0.5 gives 0.
            this.fragment.topBarView.setTextColor(Color.argb((int) (alpha * alpha * 255.0d), 0, 0, 0));
        }
    }
}
