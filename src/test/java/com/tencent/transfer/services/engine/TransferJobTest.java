package com.tencent.transfer.services.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.background.socketclient.ClientController;
import com.tencent.transfer.background.socketclient.SocketClient;
import com.tencent.transfer.background.socketserver.ServerController;
import com.tencent.transfer.background.socketserver.SocketServer;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.sdk.crypto.TransferIpAddressProvider;
import com.tencent.transfer.sdk.logic.CommonTransferLogic;
import com.tencent.transfer.sdk.logic.SharkCommonTransferLogic;
import com.tencent.transfer.services.TransferServiceConfig;
import com.tencent.transfer.services.dataprovider.dao.sms.SmsJobTest;
import com.tencent.transfer.tool.ChannelConfig;
import com.tencent.transfer.usage.StatReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The old phone sends its SMS to the new phone over loopback, each side started as ShiftingActivity
 * starts it: the new phone through CommonTransferLogic, the old phone through SharkCommonTransferLogic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferJobTest {

    static final class Observer implements ILogicObsv {
        final List<String> states = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch end = new CountDownLatch(1);

        public void notifyMessage(Message message) {
            if (message.what == 9) {
                TransferStatusMsg s = (TransferStatusMsg) message.obj;
                states.add(s.getStatus() + ":" + s.getDataType() + ":" + s.getProgress());
                if (s.getStatus() == UTransferState.TRANSFER_ALL_END) {
                    end.countDown();
                }
            }
        }
    }

    @Test
    public void smsGoesFromOldPhoneToNewPhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        SdkGlobals.appContext = context;
        new TransferServiceConfig().onConfig();
        // as TApplication.onCreate does
        StatReporter.init(ChannelConfig.getAppKey());
        Robolectric.setupContentProvider(SmsJobTest.SmsProvider.class, "sms");
        ContentResolver cr = context.getContentResolver();
        ContentValues v = new ContentValues();
        v.put("address", "10086");
        v.put("body", "hello");
        v.put("type", 1);
        v.put("date", 1700000000000L);
        v.put("protocol", 0);
        v.put("thread_id", 1);
        cr.insert(Uri.parse("content://sms"), v);

        // the new phone listens, the old phone connects to the address the new phone reports
        final CountDownLatch connected = new CountDownLatch(2);
        SocketServer server = new SocketServer();
        server.setListener(new ServerController.ServerListener() {
            public void onConnectFailed(String errorMsg) {
            }

            public void onSocketClosed(String errorMsg) {
            }

            public void onDataError(String errorMsg) {
            }

            public void onClientAccepted() {
                connected.countDown();
            }
        });
        server.start2();
        SocketClient client = new SocketClient();
        client.setListener(new ClientController.ClientListener() {
            public void onError(int errorCode, String errorMsg) {
            }

            public void onConnected() {
                connected.countDown();
            }

            public void onDisconnected() {
            }
        });
        client.connect2(TransferIpAddressProvider.getIpAddress(context), 8124);
        assertTrue(connected.await(10, TimeUnit.SECONDS));

        Observer newPhone = new Observer();
        CommonTransferLogic receiver = CommonTransferLogic.getInstance(context);
        receiver.setObserver(newPhone);
        TransferArgs in = new TransferArgs(UTransferDataType.TRANSFER_SMS);
        in.setServerArgs(true, false);
        receiver.startTransferData(new ArrayList<TransferArgs>(Collections.singletonList(in)));

        Observer oldPhone = new Observer();
        SharkCommonTransferLogic sender = SharkCommonTransferLogic.getInstance(context);
        sender.setObserver(oldPhone);
        TransferArgs out = new TransferArgs(UTransferDataType.TRANSFER_SMS);
        out.setClientArgs(false, null, 0, 0);
        sender.startTransferData(new ArrayList<TransferArgs>(Collections.singletonList(out)));

        boolean done = oldPhone.end.await(30, TimeUnit.SECONDS) & newPhone.end.await(30, TimeUnit.SECONDS);
        System.out.println("old phone: " + oldPhone.states);
        System.out.println("new phone: " + newPhone.states);
        assertTrue(done);
        assertTrue(oldPhone.states.toString(), oldPhone.states.contains("TRANSFER_DATA_END:TRANSFER_SMS:100"));
        // both phones share this provider here: the received message is written beside the sent one
        Cursor c = cr.query(Uri.parse("content://sms"), new String[] {"body"}, null, null, null);
        assertEquals(2, c.getCount());
        c.close();
        client.disconnect();
        server.stop();
    }
}
