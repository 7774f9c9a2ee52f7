package com.tencent.transfer.ui.module.softdetail;

import android.view.ViewTreeObserver;

final class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CollapsibleTextViewButtonLayout.LayoutHolder holder;

    EllipsizeLayoutListener(final CollapsibleTextViewButtonLayout.LayoutHolder layoutHolder) {
        this.holder = layoutHolder;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first, so the setText calls below, which cause a new layout
        // pass, do not run it again.
        this.holder.owner.descriptionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (holder.owner.originalLineCount > 1000) {
            // Lines are zero-based, so index 999 is the 1000th line. For example, a lineEnd of
            // 5000 keeps the first 4997 characters and adds "...".
            int lineEnd = this.holder.owner.descriptionView.getLayout().getLineEnd(999);
            String content;
            if (lineEnd > 3 && this.holder.owner.fullText.length() > lineEnd - 3) {
                content = new StringBuilder().append(this.holder.owner.fullText.subSequence(0, lineEnd - 3)).append("...").toString();
            }else{ 
                this.holder.owner.descriptionView.setText(this.holder.owner.fullText);
                return;
            }
            this.holder.owner.descriptionView.setText(content);
            return;
        }
        this.holder.owner.descriptionView.setText(this.holder.owner.fullText);
    }
}
