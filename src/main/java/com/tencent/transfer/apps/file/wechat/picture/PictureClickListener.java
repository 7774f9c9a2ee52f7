/*
 * In selection mode, a click flips the clicked picture's checked flag, redraws its checkbox, and
 * tells the adapter's listener whether the picture was selected or deselected. Outside selection
 * mode, the click is passed on as a plain click. The position is the one captured at bind time.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import android.view.View;

import com.tencent.transfer.R;

final class PictureClickListener implements View.OnClickListener {
    final PictureAdapter adapter;
    final int position;
    final PictureAdapter.PictureViewHolder holder;

    PictureClickListener(PictureAdapter adapter, int position, PictureAdapter.PictureViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.selectionMode) {
            // The flag is flipped on the shared SelectableFile, so its owner's list sees the
            // change; with no listener the state still changes but nothing is reported.
            this.adapter.items.get(this.position).checked = !this.adapter.items.get(this.position).checked;
            this.holder.checkBox.setBackgroundResource(this.adapter.items.get(this.position).checked ? R.drawable.checkbox_select : R.drawable.checkboxblack_nor);
            if (this.adapter.listener != null) {
                if (this.adapter.items.get(this.position).checked) {
                    this.adapter.listener.onItemSelected(this.position);
                    return;
                }
                this.adapter.listener.onItemDeselected(this.position);
            }
        } else if (this.adapter.listener != null) {
            this.adapter.listener.onItemClicked(this.position);
        }
    }
}
