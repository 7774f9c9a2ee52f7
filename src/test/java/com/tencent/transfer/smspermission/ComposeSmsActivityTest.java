package com.tencent.transfer.smspermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.role.RoleManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Default-SMS role: a compose intent reaching the app while it is not the default SMS app asks the
 * system for the role, and the activity closes either way.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeSmsActivityTest {

    @Test
    public void composeAsksForTheSmsRoleAndCloses() {
        ComposeSmsActivity activity = Robolectric.buildActivity(ComposeSmsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertNotNull(request);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        assertEquals(RoleManager.ROLE_SMS, request.getStringExtra(Intent.EXTRA_ROLE_NAME));
    }
}
