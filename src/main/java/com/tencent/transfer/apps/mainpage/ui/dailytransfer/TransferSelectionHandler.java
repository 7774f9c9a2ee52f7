/*
 * Callback for data-type selection changes that records the changed flag on DailyTransferFragment
 * and merges the new per-type items into the static DailyTransferFragment.selectedItems list. Each
 * map entry either replaces the list entries of its type, removes them when its value is null, or
 * is appended when no entry of that type exists. Removals and additions are collected first and
 * applied after every scan, and the fragment then recomputes its totals.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import com.tencent.transfer.apps.dailtransfer.ui.TransferSelectionCallback;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

final class TransferSelectionHandler implements TransferSelectionCallback {
    final DailyTransferFragment owner;

    TransferSelectionHandler(DailyTransferFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onDataTypeSelected(UTransferDataType type, boolean selected, Map<UTransferDataType, TransferItem> selectedItems) {
        boolean inUpdate;
        // Only video, photo, music and software have flags; other types skip this step but are
        // still merged below.
        switch (type) {
            case TRANSFER_VIDEO:
                this.owner.videoSelected = selected;
                break;
            case TRANSFER_PHOTO:
                this.owner.photoSelected = selected;
                break;
            case TRANSFER_MUSIC:
                this.owner.musicSelected = selected;
                break;
            case TRANSFER_SOFTWARE:
                this.owner.softwareSelected = selected;
                break;
            default:
                break;
        }
        // Removals and additions are deferred until all scans are done, so the list is not
        // structurally changed while its iterator is in use.
        ArrayList<TransferItem> toBeRemoved = new ArrayList<>();
        ArrayList<TransferItem> toBeAdded = new ArrayList<>();
        // Replace, drop or append the shared item list entries for each changed data type
        for (Entry<UTransferDataType, TransferItem> newEntry : selectedItems.entrySet()) {
            Iterator<TransferItem> iterator = DailyTransferFragment.selectedItems.iterator();
            // Tracks whether any list entry has the entry's type; a null value still counts, so a
            // type with no list entry and a null value changes nothing.
            boolean inUpdate2 = false;
            while (true) {
                if (!iterator.hasNext()) {
                    inUpdate = inUpdate2;
                    break;
                }
                TransferItem oldItem = iterator.next();
                if (oldItem.getType() == newEntry.getKey()) {
                    if (newEntry.getValue() == null) {
                        toBeRemoved.add(oldItem);
                    } else {
                        // Replaces the old item in place, keeping its position; set does not
                        // change the list size, so the running iterator continues.
                        int index = DailyTransferFragment.selectedItems.indexOf(oldItem);
                        if (index >= 0) {
                            DailyTransferFragment.selectedItems.set(index, newEntry.getValue());
                        } else {
                            toBeAdded.add(newEntry.getValue());
                        }
                    }
                    inUpdate = true;
                } else {
                    inUpdate = inUpdate2;
                }
                inUpdate2 = inUpdate;
            }
            // Example: list [PHOTO a] and map {PHOTO b, VIDEO c, MUSIC null} give [PHOTO b, VIDEO
            // c]; a is swapped for b, c is appended, and MUSIC matches nothing.
            if (!inUpdate && newEntry.getValue() != null) {
                toBeAdded.add(newEntry.getValue());
            }
        }
        DailyTransferFragment.selectedItems.removeAll(toBeRemoved);
        DailyTransferFragment.selectedItems.addAll(toBeAdded);
        // Runs after the list is final so the totals reflect both removals and additions.
        this.owner.updateTransferTotals();
    }
}
