/*
 * Completes a permission request that handleItemClick started for a denied row. On grant, the item
 * is marked selected and its type reloaded with permissionGranted true, which bypasses the
 * SDK-level condition in the load methods. On denial nothing changes and the row keeps its warning
 * state.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import java.util.List;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.ui.component.dataline.TransferItem;

final class PermissionGrantCallback implements PermissionRequester.RequestCallback {

    final OtherDataFragment fragment;
    final TransferItem item;

    PermissionGrantCallback(OtherDataFragment fragment, TransferItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onGranted() {
        // Set before the load so the updateSelection call inside it publishes this type as
        // selected.
        item.selectAll = true;
        switch (item.dataType) {
            case TRANSFER_CALENDAR:
                fragment.loadCalendar(true);
                break;
            case TRANSFER_CALLLOG:
                fragment.loadCallLog(true);
                break;
            case TRANSFER_CONTACT:
                fragment.loadContacts(true);
                break;
            case TRANSFER_SMS:
                fragment.loadSms(true);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDenied(List<String> list) {
    }

}
