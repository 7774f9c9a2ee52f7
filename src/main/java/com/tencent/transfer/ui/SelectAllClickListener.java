/*
 * Implements the select-all control for two screens: the permission panel or
 * RecoverImageListActivity, whichever the constructor received. The other field stays null, and
 * the recover screen is tested first. On both screens the Boolean tag on the select-all view
 * decides whether every row is selected or cleared.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.clean.model.recycle.CleanImageItem;

final class SelectAllClickListener implements View.OnClickListener {
    final PermissionSelector panel;
    // The recycle bin's select-all; its tag is true while every item is selected.
    final RecoverImageListActivity recover;

    SelectAllClickListener(PermissionSelector panel) {
        this.panel = panel;
        this.recover = null;
    }

    SelectAllClickListener(RecoverImageListActivity recover) {
        this.panel = null;
        this.recover = recover;
    }

    @Override
    public final void onClick(View v) {
        if (recover != null) {
            // This branch leaves the tag untouched; a null items list still reaches the adapter
            // refresh and updateBottomState.
            boolean select = !(Boolean) recover.selectAllView.getTag();
            if (recover.items != null) {
                for (CleanImageItem item : recover.items) {
                    item.selected = select;
                }
            }
            recover.adapter.notifyDataSetChanged();
            recover.updateBottomState();
            return;
        }
        // With six rows, two checked and a true tag, all six become checked and selectedIds holds
        // six ids.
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
            panel.selectedIds.clear();
            panel.selectAllView.setText(R.string.select_all);
            panel.selectAllView.setTag(true);
        }
        panel.adapter.notifyDataSetChanged();
    }
}
