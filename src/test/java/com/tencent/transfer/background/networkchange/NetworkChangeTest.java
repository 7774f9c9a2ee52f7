/*
 * Checks that a connectivity broadcast reaches a registered MessageHandler only when the network
 * state has changed. The handler passed to NetworkChangeMonitor.accept records each
 * NetworkChangeObject it receives. The test drives the receiver three times, each time followed by
 * idling the main looper, and uses the count of recorded objects to see which broadcasts were
 * passed on.
 */
package com.tencent.transfer.background.networkchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.wsframework.services.sys.dispatch.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A connectivity broadcast reaches the monitor's handler as the new Wi-Fi / mobile state, and only
 * when that state changed.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Test
    public void connectivityChangesReachTheHandlerOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before any monitor or receiver is made, so that code reading the shared context gets
        // this test's application.
        SdkGlobals.appContext = context;
        final List<NetworkChangeObject> seen = new ArrayList<NetworkChangeObject>();
        // Every message the monitor delivers is turned back into a NetworkChangeObject and
        // appended to seen.
        new NetworkChangeMonitor().accept(new MessageHandler() {
            @Override
            public void handleMessage(Message message) {
                Bundle data = message.getData();
                // Without the app's class loader, the Bundle could not rebuild the
                // NetworkChangeObject parcelable from its parcel.
                data.setClassLoader(NetworkChangeObject.class.getClassLoader());
                seen.add((NetworkChangeObject) data.getParcelable("NETWORKINFO"));
            }
        });
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // One receiver and one intent are reused for all three broadcasts. The intent has no
        // extras, so each new state comes only from the shadowed ConnectivityManager.
        NetworkChangeBroadcastReceiver receiver = new NetworkChangeBroadcastReceiver();
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // The Wi-Fi network is set to connected and available before the first broadcast.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, intent);
        // The monitor posts to the handler, so nothing is seen until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals(NetworkInfo.State.CONNECTED, seen.get(0).wifiState);

        // The same state again is not passed on.
        receiver.onReceive(context, intent);
        // With the state unchanged, the count stays at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // The state is now disconnected, so the broadcast is passed on and the count reaches 2.
        receiver.onReceive(context, intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        assertEquals(NetworkInfo.State.DISCONNECTED, seen.get(1).wifiState);
    }
}
