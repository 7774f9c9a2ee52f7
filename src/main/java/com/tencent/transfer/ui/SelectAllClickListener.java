package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;

final class SelectAllClickListener implements View.OnClickListener {
    final PermissionSelector panel;

    SelectAllClickListener(PermissionSelector panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Checking all adds every id. The set drops duplicates, so ids already present, such as
        // the pre-checked contacts, do not inflate its size.
        if ((Boolean) panel.selectAllView.getTag()) {
            for (PermissionSelector.PermissionItem item : panel.items) {
                item.checked = true;
                panel.selectedIds.add(item.permissionId);
            }
            panel.selectAllView.setText(R.string.str_cancel_select_all);
            panel.selectAllView.setTag(false);
        } else {
            for (PermissionSelector.PermissionItem item : panel.items) {
                item.checked = false;
            }
            // Clearing the set, not removing ids one by one, keeps it empty to match all rows now
            // unchecked.
            panel.selectedIds.clear();
            panel.selectAllView.setText(R.string.select_all);
            panel.selectAllView.setTag(true);
        }
        // Every row's checkbox may have changed, so the whole list is redrawn.
        panel.adapter.notifyDataSetChanged();
    }
}
