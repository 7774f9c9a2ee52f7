package com.tencent.ep.pushmanu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tencent.ep.pushmanu.api.config.IPushRcvService;
import com.tencent.ep.pushmanu.api.config.ManufacturePushService;
import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.vendor.xiaomi.XiaomiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiaomiPushTest {

    static final class Rcv implements IPushRcvService {
        String token;
        long failedCode;
        String arrivedExtra;

        @Override public void onToken(String t) { token = t; }
        @Override public void onNewToken(String t) { token = t; }
        @Override public void onRegisterFailed(long code, String reason) { failedCode = code; }
        @Override public void onNotificationMsgArrived(int cmd, int bid, String jsonExtra) { arrivedExtra = jsonExtra; }
        @Override public void onNotificationMsgClicked(int cmd, int bid, String jsonExtra) { }
    }

    /**
     * On a Xiaomi phone without push keys the registration ends without a token, and a message the
     * vendor receiver gets still reaches the business receiver.
     */
    @Test
    public void registrationWithoutKeysHasNoTokenAndMessageArrives() {
        ShadowBuild.setBrand("Xiaomi");
        Application app = RuntimeEnvironment.getApplication();
        Rcv rcv = new Rcv();
        ManufacturePushManager.getInstance().init(app, new ManufacturePushService.Builder().pushRcv(rcv).build());

        assertNotNull(ManufacturePushManager.getInstance().getManufacturePushClient());
        assertNull(rcv.token);
        assertEquals(101L, rcv.failedCode);

        MiPushMessage msg = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        extra.put("custom_kv", "{\"page\":\"home\"}");
        msg.setExtra(extra);
        new XiaomiPushReceiver().onNotificationMessageArrived(app, msg);

        assertEquals("{\"page\":\"home\"}", rcv.arrivedExtra);
    }
}
