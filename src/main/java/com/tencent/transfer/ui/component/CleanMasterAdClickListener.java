package com.tencent.transfer.ui.component;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.ui.RecommendCleanMasterActivity;

/**
 * A tap on the clean master recommendation opens its recommendation page.
 */
final class CleanMasterAdClickListener implements View.OnClickListener {
    final CleanMasterAD view;

    CleanMasterAdClickListener(CleanMasterAD view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.getContext().startActivity(new Intent(view.getContext(), RecommendCleanMasterActivity.class));
    }
}
