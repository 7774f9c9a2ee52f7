/*
 * Exercises PermissionRequester and its screens under Robolectric. Each request is built with
 * RequestBuilder, and request() is called. recorder turns each callback into a string, so the
 * tests can count the answers and read their kind. When the user must be asked, BridgeActivity or
 * PermissionRequestActivity is started. The tests poll for that start, build the activity from its
 * intent, act on it, and idle the main looper until the answer comes back. Two more tests cover
 * the process-protect checker and GuideActivity.
 */
package com.tencent.qqpim.mpermission.mpermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.cloudguide.ui.GuideActivity;
import com.tencent.qqpim.mpermission.cloudguide.ui.GuideStyle;
import com.tencent.qqpim.mpermission.mpermission.bridgerequest.BridgeActivity;
import com.tencent.qqpim.mpermission.mpermission.check.impl.special.SpecialPermissionCheckerFactory;
import com.tencent.qqpim.mpermission.mpermission.check.impl.util.PermissionCheckUtil;
import com.tencent.qqpim.mpermission.mpermission.rationale.list.PermissionRequestActivity;
import com.tencent.qqpim.resource.ResourceIds;
import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    /**
     * Appends "granted", or "denied " followed by the list, for example "denied [a]".
     */
    private static PermissionRequester.RequestCallback recorder(final List<String> results) {
        return new PermissionRequester.RequestCallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied(List<String> permissions) {
                results.add("denied " + permissions);
            }
        };
    }

    /** An already granted permission is answered at once, without asking. */
    @Test
    public void grantedPermissionIsAnsweredAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();

        new PermissionRequester.RequestBuilder().setActivity(activity).setPermissions(Manifest.permission.CAMERA)
                .setCallback(recorder(results)).build().request();

        // The single answer is already there when request() returns, and no activity was started.
        assertEquals(1, results.size());
        assertEquals("granted", results.get(0));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Process protection counts as granted only once the user has confirmed it. */
    @Test
    public void processProtectIsGrantedOnlyOnceConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        // Before confirmByUser, the check reports false.
        assertFalse(PermissionCheckUtil.check(app, Permission.PROCESS_PROTECT));

        // The checker's confirmation is what turns the shared check to true.
        SpecialPermissionCheckerFactory.create(Permission.PROCESS_PROTECT).confirmByUser(app);

        assertTrue(PermissionCheckUtil.check(app, Permission.PROCESS_PROTECT));
    }

    /** A request built without permissions has nothing to ask and is answered as granted. */
    @Test
    public void requestWithoutPermissionsIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();

        // With no setPermissions call, the request still gets exactly one answer.
        new PermissionRequester.RequestBuilder().setActivity(activity).setCallback(recorder(results)).build().request();

        assertEquals(1, results.size());
        assertEquals("granted", results.get(0));
    }

    /**
     * A denied permission is asked through BridgeActivity; the user's answer comes back to the
     * caller once the bridge finishes.
     */
    @Test
    public void deniedPermissionIsAskedThroughBridgeAndAnswerHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();

        new PermissionRequester.RequestBuilder().setActivity(activity).setPermissions(Manifest.permission.READ_CONTACTS)
                .setCallback(recorder(results)).build().request();
        // Nothing is answered before the user replies.
        assertEquals(0, results.size());

        Intent bridge = null;
        // The start of the bridge is polled up to 100 times, 50 ms apart (about 5 s).
        for (int i = 0; i < 100 && bridge == null; i++) {
            bridge = shadowOf(app).getNextStartedActivity();
            if (bridge == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(bridge);
        // The intent carries the requested permissions under DATA_PERMISSIONS.
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, bridge.getStringArrayExtra("DATA_PERMISSIONS"));

        BridgeActivity bridgeActivity = Robolectric.buildActivity(BridgeActivity.class, bridge).create().get();
        // The permission is granted in the shadow before the result is delivered, so a recheck of
        // the actual permission state also sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        bridgeActivity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The answer is awaited by idling the main looper up to 100 times, 20 ms apart.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, results.size());
        assertEquals("granted", results.get(0));
    }

    /**
     * A denied permission that needs a settings page sends the request to the list screen; leaving
     * it hands the answer (still denied) back to the caller.
     */
    @Test
    public void mixedRequestGoesThroughListAndAnswerHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();

        // The request mixes a runtime permission with CAN_DRAW_OVERLAY, so it goes to the list
        // screen instead of the bridge.
        new PermissionRequester.RequestBuilder().setActivity(activity)
                .setPermissions(Manifest.permission.READ_CONTACTS, Permission.CAN_DRAW_OVERLAY)
                .setCallback(recorder(results)).build().request();
        Intent list = null;
        for (int i = 0; i < 100 && list == null; i++) {
            // Idling before each check lets the main-thread work that starts the list screen run
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            list = shadowOf(app).getNextStartedActivity();
            if (list == null) {
                Thread.sleep(50);
            }
        }
        assertEquals(PermissionRequestActivity.class.getName(), list.getComponent().getClassName());

        PermissionRequestActivity screen = Robolectric.buildActivity(PermissionRequestActivity.class, list).setup().get();
        // The list shows one row per requested permission.
        assertEquals(2, ((ListView) screen.findViewById(ResourceIds.Id.listView)).getAdapter().getCount());
        // The screen is left without granting either permission, so the answer must begin with
        // "denied".
        screen.findViewById(ResourceIds.Id.finishButton).performClick();
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("denied"));
    }

    /** The cloud guide shows its text and closes from its close button. */
    @Test
    public void cloudGuideShowsTextAndCloses() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)
                .putExtra("style", GuideStyle.TEXT).putExtra("guideStr", "Turn it on");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, open).setup().get();

        assertTrue(((TextView) guide.findViewById(R.id.guide_text)).getText().toString().contains("Turn it on"));
        guide.findViewById(R.id.guide_close).performClick();
        assertTrue(guide.isFinishing());
    }
}
