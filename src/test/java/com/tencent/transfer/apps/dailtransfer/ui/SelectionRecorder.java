/*
 * Implements TransferSelectionCallback by appending each reported map to a synchronized list. host
 * registers a new recorder with the page before attaching it to a fresh FragmentActivity with
 * commitNow, so reports made while the page is created are caught and its view exists once host
 * returns.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Hosts a daily-transfer page in an activity, as the daily transfer screen does, and records each
 * selection the page reports.
 */
final class SelectionRecorder implements TransferSelectionCallback {
    /**
     * Pages may report from a thread other than the test's, so the list is synchronized.
     */
    final List<Map<UTransferDataType, TransferItem>> reports =
            Collections.synchronizedList(new ArrayList<Map<UTransferDataType, TransferItem>>());

    @Override
    public void onDataTypeSelected(UTransferDataType type, boolean refresh, Map<UTransferDataType, TransferItem> items) {
        // The map is stored as given, not copied; the type and refresh arguments are not kept.
        reports.add(items);
    }

    Map<UTransferDataType, TransferItem> last() {
        // Called before any report, this asks for index -1 and throws.
        return reports.get(reports.size() - 1);
    }

    /**
     * The bound requires the page to be both a Fragment and TransferCallbackAware, so it can be
     * given the callback and added to an activity.
     */
    static <T extends Fragment & TransferCallbackAware> SelectionRecorder host(T page) {
        SelectionRecorder recorder = new SelectionRecorder();
        page.setTransferCallback(recorder);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return recorder;
    }
}
