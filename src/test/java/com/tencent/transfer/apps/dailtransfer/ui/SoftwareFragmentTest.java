/*
 * Hosts SoftwareFragment, fills its app list by hand with two entries and refreshes it, then
 * clicks select-all twice. The first click is expected to tick every app and report their count
 * and summed size; the second clears the software entry from the report.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.component.CheckableItem;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Software page: select-all ticks every listed app and reports their count and total size as the
 * software selection; a second click clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareFragmentTest {

    /**
     * The one string serves as id, name and package, so a single value identifies the app in every
     * field.
     */
    private static CheckableItem app(String id, long size) {
        CheckableItem item = new CheckableItem();
        item.id = id;
        item.name = id;
        item.packageName = id;
        item.size = size;
        return item;
    }

    @Test
    public void selectAllReportsEveryAppThenClears() {
        SoftwareFragment fragment = new SoftwareFragment();
        SelectionRecorder recorder = SelectionRecorder.host(fragment);
        // Before any app is listed, the no-permission layout is visible.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_no_perm).getVisibility());

        fragment.softwareItems.add(app("com.a", 1000L));
        fragment.softwareItems.add(app("com.b", 2500L));
        // The list is filled directly and then refreshed; idling the main looper runs whatever the
        // refresh posted.
        fragment.refreshSoftware();
        shadowOf(Looper.getMainLooper()).idle();

        View selectAll = fragment.getView().findViewById(R.id.select_all);
        selectAll.performClick();
        TransferItem software = recorder.last().get(UTransferDataType.TRANSFER_SOFTWARE);
        assertEquals(2, software.getData().count);
        // 1000 + 2500 = 3500 bytes across the two apps.
        assertEquals(3500L, software.getData().size);
        // Select-all also sets the selected flag on each item, checked here on the second app.
        assertTrue(fragment.softwareItems.get(1).selected);

        selectAll.performClick();
        // The second click removes the software entry from the newest report.
        assertNull(recorder.last().get(UTransferDataType.TRANSFER_SOFTWARE));
    }
}
