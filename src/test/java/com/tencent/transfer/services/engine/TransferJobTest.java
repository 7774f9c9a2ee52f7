package com.tencent.transfer.services.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.TApplication;
import com.tencent.transfer.connect.state.control.ConnectController;
import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connect.state.control.ConnectMessageCallback;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.sdk.logic.CommonTransferLogic;
import com.tencent.transfer.sdk.logic.SharkCommonTransferLogic;
import com.tencent.transfer.services.dataprovider.dao.contact.ContactJobTest;
import com.tencent.transfer.ui.HuanjiQrUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Both phones in one app: the old phone waits on its socket server and shows its QR text, the new
 * phone connects to the address in that text, then the old phone's SMS go through the sync engine
 * and the codec and the new phone writes them through its SMS provider.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferJobTest {

    static final class Observer implements ILogicObsv {
        final List<String> states = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch end = new CountDownLatch(1);

        public void notifyMessage(Message message) {
            if (message.what == 9) {
                TransferStatusMsg s = (TransferStatusMsg) message.obj;
                states.add(s.getStatus() + ":" + s.getDataType() + ":" + s.getProgress());
                if (s.getStatus() == UTransferState.TRANSFER_ALL_END) {
                    states.add(String.valueOf(s.getFinalResult()));
                    for (TransferResult r : s.getResult()) {
                        states.add(r.getDataType() + ":" + r.getResult() + ":" + r.getAll() + ":" + r.getSuccNum() + ":" + r.getAddNum() + ":" + r.getFlow() + ":" + r.getAllFlow());
                    }
                    end.countDown();
                }
            }
        }
    }

    @Test
    public void contactGoesFromOldPhoneToNewPhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // what TApplication starts once the privacy terms are accepted
        TApplication.initTransferSdk();
        Robolectric.setupContentProvider(ContactJobTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver cr = context.getContentResolver();
        ContentValues v = new ContentValues();
        v.put(RawContacts.STARRED, 0);
        long rawId = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI, v));
        v.clear();
        v.put(Data.RAW_CONTACT_ID, rawId);
        v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, "Zhang San");
        cr.insert(Data.CONTENT_URI, v);
        v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        v.put(Phone.NUMBER, "13800138000");
        cr.insert(Data.CONTENT_URI, v);

        // the old phone waits on its socket server and publishes its address in the QR text
        final CountDownLatch accepted = new CountDownLatch(1);
        ConnectController oldPhone = new ConnectController();
        oldPhone.useWifi();
        oldPhone.connect(null, new ConnectMessageCallback() {
            public void onMessage(ConnectMessage message) {
                if (message.type == 2) {
                    accepted.countDown();
                }
            }
        });
        String qr = HuanjiQrUtil.buildJumpUrl("old-phone", "secret", 1, 0);

        // the new phone scans it and connects
        final List<String> scan = Collections.synchronizedList(new ArrayList<String>());
        ApConnectManager.getInstance().connectToAp(qr, new HotspotHelper(null), new ApConnectManager.ApCallback() {
            public void onResult(boolean status, int code) {
                scan.add(status + ":" + code);
            }
        });
        // the Wi-Fi controller starts on the main thread within 3 s
        for (int i = 0; i < 150 && accepted.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        boolean acc = accepted.await(15, TimeUnit.SECONDS);
        System.out.println("scan: " + scan + com.tencent.transfer.wifi.ConnectionControllerFactory.getController(context).isFinished());
        assertTrue(acc);

        Observer newPhone = new Observer();
        CommonTransferLogic receiver = CommonTransferLogic.getInstance(context);
        receiver.setObserver(newPhone);
        TransferArgs in = new TransferArgs(UTransferDataType.TRANSFER_CONTACT);
        in.setServerArgs(true, false);
        receiver.startTransferData(new ArrayList<TransferArgs>(Collections.singletonList(in)));

        Observer sender = new Observer();
        SharkCommonTransferLogic oldLogic = SharkCommonTransferLogic.getInstance(context);
        oldLogic.setObserver(sender);
        TransferArgs out = new TransferArgs(UTransferDataType.TRANSFER_CONTACT);
        out.setClientArgs(false, null, 0, 0);
        oldLogic.startTransferData(new ArrayList<TransferArgs>(Collections.singletonList(out)));

        assertTrue(sender.end.await(30, TimeUnit.SECONDS));
        assertTrue(newPhone.end.await(30, TimeUnit.SECONDS));
        System.out.println("old phone: " + sender.states);
        System.out.println("new phone: " + newPhone.states);
        assertTrue(sender.states.toString(), sender.states.contains("TRANSFER_DATA_END:TRANSFER_SMS:97"));
        assertTrue(sender.states.toString(), sender.states.contains("TRANSFER_SUCC"));
        assertTrue(newPhone.states.toString(), newPhone.states.contains("TRANSFER_SMS:TRANSFER_SUCC:1:1"));
        // both phones share this provider here: the received contact is written beside the sent one
        Cursor c = cr.query(Data.CONTENT_URI, new String[] {Phone.NUMBER}, Data.MIMETYPE + "=?",
                new String[] {Phone.CONTENT_ITEM_TYPE}, null);
        assertEquals(2, c.getCount());
        c.close();
        oldPhone.stop();
    }
}
