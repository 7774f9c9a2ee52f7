package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The role choice: the old phone goes on to pick its data. */
@RunWith(RobolectricTestRunner.class)
public class ChooseScreenTest {

    @Test
    public void oldPhoneOpensDataPick() {
        ChooseActivity activity = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        activity.findViewById(R.id.old_phone_layout).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PackActivity.class.getName(), next.getComponent().getClassName());
    }
}
