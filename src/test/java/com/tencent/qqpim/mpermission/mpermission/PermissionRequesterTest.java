package com.tencent.qqpim.mpermission.mpermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tencent.qqpim.mpermission.mpermission.bridgerequest.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequesterTest {

    private static PermissionRequester.RequestCallback recorder(final List<String> results) {
        return new PermissionRequester.RequestCallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied2(List<String> permissions) {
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

        assertEquals(1, results.size());
        assertEquals("granted", results.get(0));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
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
        assertEquals(0, results.size());

        Intent bridge = null;
        for (int i = 0; i < 100 && bridge == null; i++) {
            bridge = shadowOf(app).getNextStartedActivity();
            if (bridge == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(bridge);
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        assertArrayEquals(new String[] {Manifest.permission.READ_CONTACTS}, bridge.getStringArrayExtra("DATA_PERMISSIONS"));

        BridgeActivity bridgeActivity = Robolectric.buildActivity(BridgeActivity.class, bridge).create().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        bridgeActivity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, results.size());
        assertEquals("granted", results.get(0));
    }
}
