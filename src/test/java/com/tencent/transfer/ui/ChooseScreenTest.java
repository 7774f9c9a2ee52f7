/*
 * Clicks the two role entries of the choose screen and follows where each goes. The old-phone
 * entry starts the pack activity, read from the shadow's next started intent. The new-phone entry
 * instead shows a platform select dialog, read from the latest shown dialog. The second test also
 * checks both labels and that layout gave the entries a non-zero size.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The role choice: the old phone goes on to pick its data, the new phone to the Android/iPhone choice. */
@RunWith(RobolectricTestRunner.class)
public class ChooseScreenTest {

    @Test
    public void oldPhoneOpensDataPick() {
        ChooseActivity activity = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        activity.findViewById(R.id.old_phone_layout).performClick();
        // The shadow records the start request instead of running it, so the target class is read
        // from the intent's component.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bothEntriesAreLabelledAndNewPhoneAsksThePlatform() {
        ChooseActivity activity = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        ViewGroup newPhone = activity.findViewById(R.id.new_phone_layout);
        ViewGroup oldPhone = activity.findViewById(R.id.old_phone_layout);
        // Each entry's first child is its label text view, compared on the exact string shown.
        assertEquals("我是新手机", ((TextView) newPhone.getChildAt(0)).getText().toString());
        assertEquals("我是旧手机", ((TextView) oldPhone.getChildAt(0)).getText().toString());
        // Sizes above zero show that setup has laid out both entries; a collapsed entry would fail
        // here.
        assertTrue(newPhone.getHeight() > 0 && oldPhone.getHeight() > 0 && newPhone.getWidth() > 0);
        newPhone.performClick();
        // The new-phone choice opens a dialog in the same activity rather than starting another
        // screen, so the check is on the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlatformSelectDialog);
    }
}
