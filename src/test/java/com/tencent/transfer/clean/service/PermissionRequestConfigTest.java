/*
 * Writes a PermissionRequestConfig with non-default flags into a Parcel and reads it back through
 * CREATOR, checking that the permission codes and both flags survive the round trip.
 */
package com.tencent.transfer.clean.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A permission request config passed through a parcel comes back with the settings it was sent with. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestConfigTest {

    @Test
    public void aConfigThatCannotBeCancelledStaysSoThroughAParcel() {
        PermissionRequestConfig config = new PermissionRequestConfig(1, 2);
        config.cancelable = false;
        config.finishOnDeny = true;
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinding to the start is needed before reading, or CREATOR would begin reading at the
        // end of what was just written.
        parcel.setDataPosition(0);
        PermissionRequestConfig read = PermissionRequestConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertArrayEquals(new int[] {1, 2}, read.permissions);
        assertTrue(read.finishOnDeny);
        assertFalse(read.cancelable);
    }
}
