/*
 * Toggles one permission row when it is tapped and keeps PermissionSelector's selectedIds and
 * select-all label in step. The select-all view's tag tells SelectAllClickListener what its next
 * click will do. It flips to false once every row is checked, and back to true when one row is
 * unchecked from that full state.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;

final class ItemClickListener implements View.OnClickListener {
    final PermissionSelector.PermissionAdapter adapter;
    final PermissionSelector panel;
    final int position;

    ItemClickListener(PermissionSelector.PermissionAdapter adapter, PermissionSelector panel, int position) {
        this.adapter = adapter;
        this.panel = panel;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        panel.items.get(position).checked = !panel.items.get(position).checked;
        if (panel.items.get(position).checked) {
            panel.selectedIds.add(panel.items.get(position).permissionId);
            if (panel.selectedIds.size() == panel.items.size()) {
                panel.selectAllView.setText(R.string.str_cancel_select_all);
                panel.selectAllView.setTag(false);
            }
        } else {
            panel.selectedIds.remove(panel.items.get(position).permissionId);
            // With four rows all checked, unchecking one leaves 3, which equals 4 - 1 and restores
            // the label; going from 2 to 1 changes nothing.
            if (panel.selectedIds.size() == panel.items.size() - 1) {
                panel.selectAllView.setText(R.string.select_all);
                panel.selectAllView.setTag(true);
            }
        }
        adapter.notifyDataSetChanged();

    }
}
