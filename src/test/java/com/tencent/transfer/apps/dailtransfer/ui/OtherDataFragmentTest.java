/*
 * Hosts OtherDataFragment with only contacts and SMS read granted, checks each row's
 * permissionDenied flag, then drives select-all and a single row click and reads the last reported
 * map after each. Rows are reached through the fragment's fields and its items list;
 * handleItemClick is called statically with the fragment and a row index.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Other data page: rows whose read permission is missing stay denied; select-all picks every
 * readable row and a row click takes it out again, each change reported to the transfer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDataFragmentTest {

    @Test
    public void selectAllPicksReadableRowsAndRowClickDropsOne() {
        // Calendar and call log stay ungranted, so those rows are expected to be denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
        OtherDataFragment fragment = new OtherDataFragment();
        SelectionRecorder recorder = SelectionRecorder.host(fragment);

        assertFalse(fragment.contactsItem.permissionDenied);
        assertTrue(fragment.calendarItem.permissionDenied);
        assertTrue(fragment.callLogItem.permissionDenied);

        fragment.getView().findViewById(R.id.select_all).performClick();
        // The main looper is idled before reading, so any report the click posted is recorded
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        Map<UTransferDataType, TransferItem> last = recorder.last();
        assertNotNull(last.get(UTransferDataType.TRANSFER_CONTACT));
        assertNotNull(last.get(UTransferDataType.TRANSFER_SMS));
        // Calendar was denied, so select-all leaves it out of the map.
        assertNull(last.get(UTransferDataType.TRANSFER_CALENDAR));

        // The index comes from indexOf on the SMS row, so the test does not depend on row order.
        OtherDataFragment.handleItemClick(fragment, fragment.items.indexOf(fragment.smsItem));
        last = recorder.last();
        assertNull(last.get(UTransferDataType.TRANSFER_SMS));
        // Dropping SMS leaves contacts selected.
        assertNotNull(last.get(UTransferDataType.TRANSFER_CONTACT));
    }
}
