package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Other data page: rows whose read permission is missing stay denied; select-all picks every
 * readable row and a row click takes it out again, each change reported to the transfer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDataFragmentTest {

    @Test
    public void selectAllPicksReadableRowsAndRowClickDropsOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);
        final List<Map<UTransferDataType, TransferItem>> reports =
                Collections.synchronizedList(new ArrayList<Map<UTransferDataType, TransferItem>>());
        OtherDataFragment fragment = new OtherDataFragment();
        fragment.setTransferCallback(new TransferSelectionCallback() {
            @Override
            public void onDataTypeSelected(UTransferDataType type, boolean refresh, Map<UTransferDataType, TransferItem> items) {
                reports.add(items);
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertFalse(fragment.contactsItem.permissionDenied);
        assertTrue(fragment.calendarItem.permissionDenied);
        assertTrue(fragment.callLogItem.permissionDenied);

        fragment.getView().findViewById(R.id.select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Map<UTransferDataType, TransferItem> last = reports.get(reports.size() - 1);
        assertNotNull(last.get(UTransferDataType.TRANSFER_CONTACT));
        assertNotNull(last.get(UTransferDataType.TRANSFER_SMS));
        assertNull(last.get(UTransferDataType.TRANSFER_CALENDAR));

        OtherDataFragment.handleItemClick(fragment, fragment.items.indexOf(fragment.smsItem));
        last = reports.get(reports.size() - 1);
        assertNull(last.get(UTransferDataType.TRANSFER_SMS));
        assertNotNull(last.get(UTransferDataType.TRANSFER_CONTACT));
    }
}
