/*
 * Builds PermissionSettingActivity through its full start and checks the list's row count and that
 * the item with code 6 starts ungranted. It then grants READ_SMS on the shadow application and
 * calls onActivityResult, after which item 6 reads granted and item 1 still does not.
 */
package com.tencent.transfer.permissionsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The permission page lists the app's permissions with their state, and re-reads the states
 * when the user comes back from the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingActivityTest {

    @Test
    public void listsPermissionsAndSeesGrantsMadeInSettings() {
        // setup runs create, start and resume, so the list and its adapter exist before they are
        // read.
        ActivityController<PermissionSettingActivity> controller = Robolectric.buildActivity(PermissionSettingActivity.class).setup();
        PermissionSettingActivity page = controller.get();
        ListView list = page.findViewById(R.id.permission_setting_listview);
        assertEquals(8, list.getAdapter().getCount());
        assertFalse(page.itemsByCode.get(6).granted);

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        // Called directly, standing for the page's return from the system settings; item 1 staying
        // ungranted shows that only the changed permission flips.
        page.onActivityResult(111, Activity.RESULT_OK, null);
        assertTrue(page.itemsByCode.get(6).granted);
        assertFalse(page.itemsByCode.get(1).granted);
    }
}
