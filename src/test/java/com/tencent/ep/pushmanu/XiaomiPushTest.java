/*
 * Drives the vendor push layer end to end on a Robolectric phone whose brand is set to Xiaomi. One
 * Rcv is registered as the business receiver through ManufacturePushManager.init. Every later step
 * (Xiaomi register result, Xiaomi message, Honor token service, Honor click activity) is checked
 * through the fields that Rcv wrote. The steps share that receiver and the singleton manager, so
 * they run in this order inside one test. A second test feeds the Honor click activity a jump
 * target it cannot open.
 */
package com.tencent.ep.pushmanu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.push.sdk.HonorPushDataMsg;
import com.tencent.ep.pushmanu.api.config.IPushRcvService;
import com.tencent.ep.pushmanu.api.config.ManufacturePushService;
import com.tencent.ep.pushmanu.impl.ManuPushChecker;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.vendor.honor.HonorMsgService;
import com.tencent.ep.pushmanu.impl.vendor.honor.HonorTransferActivity;
import com.tencent.ep.pushmanu.impl.vendor.xiaomi.XiaomiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XiaomiPushTest {

    /**
     * Keeps only the last value of each callback. onToken and onNewToken write the same field, so
     * a later token from any vendor replaces an earlier one.
     */
    static final class Rcv implements IPushRcvService {
        String token;
        /**
         * Starts at 0, so a reported failure shows up only as a non-zero code.
         */
        long failedCode;
        String arrivedExtra;
        String clickedExtra;

        @Override public void onToken(String t) { token = t; }
        @Override public void onNewToken(String t) { token = t; }
        @Override public void onRegisterFailed(long code, String reason) { failedCode = code; }
        @Override public void onNotificationMsgArrived(int cmd, int bid, String jsonExtra) { arrivedExtra = jsonExtra; }
        @Override public void onNotificationMsgClicked(int cmd, int bid, String jsonExtra) { clickedExtra = jsonExtra; }
    }

    /**
     * On a Xiaomi phone without push keys the registration ends without a token; a successful
     * register result hands its token on and reports no failure; a message the
     * vendor receiver gets reaches the business receiver, a token from HonorMsgService is handed
     * on, and a click through a vendor activity reaches the receiver and opens the app.
     */
    @Test
    public void registrationMessageAndClickReachTheApp() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        // The checker keeps the brand it found first, maybe for an earlier test's phone: look again.
        ManuPushChecker checker = ManuPushChecker.getInstance();
        // Both the found push type and the cached manu type are cleared, so the lookup during init
        // runs again against the Xiaomi brand set above.
        Field found = ManuPushChecker.class.getDeclaredField("pushManu");
        found.setAccessible(true);
        found.setInt(checker, ManuPushChecker.PUSH_NONE);
        Field type = ManuPushChecker.class.getDeclaredField("mManuType");
        type.setAccessible(true);
        type.set(checker, null);
        Application app = RuntimeEnvironment.getApplication();
        Rcv rcv = new Rcv();
        ManufacturePushManager.getInstance().init(app, new ManufacturePushService.Builder().pushRcv(rcv).build());

        // init still provides a client although registration fails: no token arrives and the
        // failure code is 101.
        assertNotNull(ManufacturePushManager.getInstance().getManufacturePushClient());
        assertNull(rcv.token);
        assertEquals(101L, rcv.failedCode);

        // This sentinel is neither 0 nor 101, so the next assertion can tell that the register
        // result reported no new failure.
        rcv.failedCode = -1L;
        MiPushCommandMessage registered = new MiPushCommandMessage();
        registered.setCommand("register");
        // The first command argument is the registration id expected to arrive as the token.
        registered.setCommandArguments(Collections.singletonList("reg-1"));
        new XiaomiPushReceiver().onReceiveRegisterResult(app, registered);
        assertEquals("reg-1", rcv.token);
        assertEquals(-1L, rcv.failedCode);

        MiPushMessage msg = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        // The custom_kv extra reaches onNotificationMsgArrived as this JSON text, unchanged.
        extra.put("custom_kv", "{\"page\":\"home\"}");
        msg.setExtra(extra);
        new XiaomiPushReceiver().onNotificationMessageArrived(app, msg);
        assertEquals("{\"page\":\"home\"}", rcv.arrivedExtra);

        // Honor's onNewToken reaches the same Rcv, so tok-1 replaces reg-1.
        Robolectric.buildService(HonorMsgService.class).create().get().onNewToken("tok-1");
        assertEquals("tok-1", rcv.token);

        // The deep link's query carries the jump target, intentUri=LAUNCHER, and the custom_kv
        // value that must arrive as the clicked extra.
        Intent click = new Intent(Intent.ACTION_VIEW,
                Uri.parse("pushscheme://com.tencent.transfer/deeplink?intentUri=LAUNCHER&custom_kv=c1"));
        HonorTransferActivity activity = Robolectric.buildActivity(HonorTransferActivity.class, click).create().get();
        assertEquals("c1", rcv.clickedExtra);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // LAUNCHER resolves to the app's own launch component, and the started intent is tagged
        // with source "tmfpush".
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), started.getComponent());
        assertEquals("tmfpush", started.getStringExtra("source"));
    }

    /** A click whose jump target is neither the launcher, an intent nor a web address opens nothing. */
    @Test
    public void clickWithInvalidTargetOpensNothing() {
        // The URI has the same shape as the click above, but intentUri holds a value the activity
        // cannot turn into a target.
        Intent click = new Intent(Intent.ACTION_VIEW,
                Uri.parse("pushscheme://com.tencent.transfer/deeplink?intentUri=nothing&custom_kv=c2"));
        HonorTransferActivity activity = Robolectric.buildActivity(HonorTransferActivity.class, click).create().get();

        // The activity finishes itself during create and starts no activity.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
