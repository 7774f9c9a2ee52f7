/*
 * Robolectric tests that run both ends of a phone-to-phone transfer inside one JVM and check what
 * comes out on the receiving side. connectPhones points the shadow Wi-Fi at loopback, clears the
 * connection singletons, starts the old phone's ConnectController and has ApConnectManager connect
 * to the QR text built for it, pumping the main looper until both ends report. start then launches
 * CommonTransferLogic for the new phone and SharkCommonTransferLogic for the old one, each feeding
 * an Observer that records status strings and opens latches. Both phones share the same content
 * providers and files, so tests that import first delete the old phone's rows. Each test then
 * checks recorded states, received files, provider rows or screen text.
 */
package com.tencent.transfer.services.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.apps.task.TransferTaskImpl;
import com.tencent.transfer.apps.task.TransferTaskListener;
import com.tencent.transfer.background.importer.ImportWorker;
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
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.sdk.dataimport.DataImportLogicImpl;
import com.tencent.transfer.sdk.logic.CommonTransferLogic;
import com.tencent.transfer.sdk.logic.SharkCommonTransferLogic;
import com.tencent.transfer.services.dataprovider.dao.callLog.CallLogJobTest;
import com.tencent.transfer.services.dataprovider.dao.contact.ContactJobTest;
import com.tencent.transfer.services.dataprovider.dao.sms.SmsJobTest;
import com.tencent.transfer.services.dataprovider.media.dataProcess.PictureJobTest;
import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.media.record.MediaStats;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.HuanjiQrUtil;
import com.tencent.transfer.ui.ImportingActivity;
import com.tencent.transfer.ui.ReceivedAppActivity;
import com.tencent.transfer.ui.ResourcePackActivity;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.module.shift.ShiftingActivity;
import com.tencent.transfer.ui.module.shiftresult.FinishActivity;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.WifiController;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Both phones in one app: the old phone waits on its socket server and shows its QR text, the new
 * phone connects to the address in that text, then the old phone's contact goes through the sync
 * engine and the codec, the new phone's contact provider keeps it and its import writes it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the old phone closing its side runs last: the new phone may still be reconnecting after it
public class TransferJobTest {

    /**
     * Records each status message as "status:type:progress", for example
     * "TRANSFER_DATA_BEGIN:TRANSFER_CONTACT:7". The begin latch opens on the first message and the
     * end latch on TRANSFER_ALL_END.
     */
    static class Observer implements ILogicObsv {
        /**
         * Callbacks add to this list while the test thread reads it, so it is wrapped as a
         * synchronized list.
         */
        final List<String> states = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch begin = new CountDownLatch(1);
        final CountDownLatch end = new CountDownLatch(1);
        /**
         * Stays null until TRANSFER_ALL_END arrives, so read this only after end has been awaited.
         */
        List<TransferResult> results;
        TransferStatusMsg endMsg;

        public void notifyMessage(Message message) {
            // Messages whose what is not 9 are ignored, and for what 9 the obj is cast to
            // TransferStatusMsg without a check.
            if (message.what == 9) {
                TransferStatusMsg s = (TransferStatusMsg) message.obj;
                states.add(s.getStatus() + ":" + s.getDataType() + ":" + s.getProgress());
                begin.countDown();
                // At the end, the final result is added as its own entry (for example
                // "TRANSFER_SUCC"), so it is always the last string. results and endMsg are set
                // before end.countDown, so a thread returning from end.await sees them.
                if (s.getStatus() == UTransferState.TRANSFER_ALL_END) {
                    states.add(String.valueOf(s.getFinalResult()));
                    results = s.getResult();
                    endMsg = s;
                    end.countDown();
                }
            }
        }
    }

    /**
     * Sets a static field to null so that the next getInstance builds a fresh object for the
     * current application. A missing field throws NoSuchFieldException, and a non-static field
     * fails because the target is null.
     */
    public static void reset(Class<?> singleton, String field) throws Exception {
        Field f = singleton.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * The old phone waits on its socket server and shows its QR text; the new phone scans it and
     * connects to the address in it.
     */
    static ConnectController connectPhones(Context context) throws Exception {
        // Default: QR mode 1, no hotspot join, and a scan list that the caller never sees.
        return connectPhones(context, 1, null, Collections.synchronizedList(new ArrayList<String>()));
    }

    /**
     * QR mode 1 names the old phone's address; with mode 0 the new phone first joins the old phone's
     * hotspot, and join plays the system's part.
     */
    static ConnectController connectPhones(Context context, int mode, Runnable join, final List<String> scan)
            throws Exception {
        // The shadow WifiManager reports a connection at the loopback address, so both ends of
        // this one JVM meet on this machine.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // the previous test's new phone leaves its transfer as ChooseActivity does, so it stops redialling
        ApConnectManager.getInstance().release();
        // Robolectric gives each test a new application: drop the controllers made for an earlier one
        reset(ConnectionControllerFactory.class, "controller");
        reset(WifiController.class, "instance");
        // what TApplication starts once the privacy terms are accepted
        TApplication.initTransferSdk();
        // Opened when the old phone's controller reports a message of type 2. The loop below waits
        // for this and for a successful scan.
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
        // "old-phone" becomes the hotspot name that the join in the hotspot test reports as its
        // SSID. mode is passed through as the third argument.
        String qr = HuanjiQrUtil.buildJumpUrl("old-phone", "secret", mode, 0);

        // the new phone scans it and connects
        ApConnectManager.getInstance().connectToAp(qr, new HotspotHelper(null), new ApConnectManager.ApCallback() {
            // Each outcome is added as "status:code": "true:0" when the connection succeeds, and
            // "false:4" later when the old phone stops (see the closing test).
            public void onResult(boolean status, int code) {
                scan.add(status + ":" + code);
            }
        });
        // the Wi-Fi controller starts on the main thread within 3 s
        for (int i = 0; i < 150 && (accepted.getCount() > 0 || !scan.contains("true:0")); i++) {
            // The join runs once, at round 40, after about 4 s of looper time. It runs only in
            // mode 0, where the caller supplies it.
            if (i == 40 && join != null) {
                join.run();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // If either side has not reported by round 150 the test fails here, with the scan outcomes
        // as the message.
        assertEquals(0, accepted.getCount());
        assertTrue(scan.toString(), scan.contains("true:0"));

        return oldPhone;
    }

    /** As the transfer screens do: the new phone starts receiving the kinds, the old phone sending them. */
    static SharkCommonTransferLogic start(Context context, Observer newPhone, Observer sender, UTransferDataType... kinds) {
        // For each kind there is one receive TransferArgs for the new phone and one send
        // TransferArgs for the old phone, so the two lists match kind for kind.
        ArrayList<TransferArgs> in = new ArrayList<TransferArgs>();
        ArrayList<TransferArgs> out = new ArrayList<TransferArgs>();
        for (UTransferDataType kind : kinds) {
            TransferArgs receive = new TransferArgs(kind);
            receive.setServerArgs(true, false);
            in.add(receive);
            TransferArgs send = new TransferArgs(kind);
            send.setClientArgs(false, null, 0, 0);
            out.add(send);
        }
        // The receiver is started before the sender. Both are singletons from getInstance, so a
        // previous test's instance is reused unless reset clears it.
        CommonTransferLogic receiver = CommonTransferLogic.getInstance(context);
        receiver.setObserver(newPhone);
        receiver.startTransferData(in);
        SharkCommonTransferLogic oldLogic = SharkCommonTransferLogic.getInstance(context);
        oldLogic.setObserver(sender);
        // The old phone's logic is returned so a test can cancel from the sending side.
        oldLogic.startTransferData(out);
        return oldLogic;
    }

    /**
     * Inserts a raw contact, then a name data row, then a phone data row, all tied to the raw id.
     */
    static void contact(ContentResolver cr, String name, String number) {
        ContentValues v = new ContentValues();
        v.put(RawContacts.STARRED, 0);
        // parseId reads the trailing id of the returned row URI; every data row below points at
        // this id.
        long rawId = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI, v));
        v.clear();
        v.put(Data.RAW_CONTACT_ID, rawId);
        v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, name);
        cr.insert(Data.CONTENT_URI, v);
        // v is reused. StructuredName.DISPLAY_NAME and Phone.NUMBER are both the data1 column, so
        // the number overwrites the name. The phone row therefore carries the raw id, the phone
        // mimetype and the number.
        v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        v.put(Phone.NUMBER, number);
        cr.insert(Data.CONTENT_URI, v);
    }

    /**
     * Apps picked on the old phone (the fast switch off; one app's APK gone) go from its send
     * screen to the new phone's, which holds a file received before, as APKs under their names,
     * and the new phone's received-apps screen lists them.
     */
    @Test
    public void appsPickedOnTheOldPhoneArriveAsTheirApks() throws Exception {
        // Marks external storage as mounted and registers 1<<20 (1048576) blocks for total, free
        // and available, so the new phone sees room for the files.
        Application context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TApplication.enabled = false;
        // each app as the app list picks it: its APK, name and package
        List<AlbumBucket> apps = new ArrayList<AlbumBucket>();
        // Builds the three apps. The one manifest file is overwritten each round with package
        // com.example.<lowercase name> and its label.
        for (String name : new String[] {"Notes", "Gone", "Maps"}) {
            File manifest = new File(context.getCacheDir(), "AndroidManifest.xml");
            FileOutputStream out = new FileOutputStream(manifest);
            out.write(("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example."
                    + name.toLowerCase() + "\"><application android:label=\"" + name + "\"/></manifest>").getBytes("UTF-8"));
            out.close();
            File apk = new File(context.getCacheDir(), name.toLowerCase() + "-1.apk");
            // aapt must exit with 0, and it runs for every app except "Gone". Gone's item
            // therefore points at an APK path that has no file.
            if (!name.equals("Gone")) {
                assertEquals(0, new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-I",
                        "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).start().waitFor());
            }
            // Each app is its own bucket holding one item. The item name "<Name>.apk" is the file
            // name the new phone should end up with.
            AlbumBucket app = new AlbumBucket();
            com.tencent.transfer.ui.component.MediaItem item = new com.tencent.transfer.ui.component.MediaItem();
            item.path = apk.getPath();
            item.name = name + ".apk";
            item.packageName = "com.example." + name.toLowerCase();
            app.items.add(item);
            apps.add(app);
        }
        // The count of 3 includes Gone, although only two APKs exist.
        StorageStats picked = new StorageStats();
        picked.count = 3;
        com.tencent.transfer.ui.transfer.TransferItem software =
                new com.tencent.transfer.ui.transfer.TransferItem(0, picked, UTransferDataType.TRANSFER_SOFTWARE);
        software.setItems(apps);
        // The send screen gets the picked apps through this static list rather than through an
        // intent.
        ResourcePackActivity.sharedItems = new ArrayList<com.tencent.transfer.ui.transfer.TransferItem>(Arrays.asList(software));
        // the new phone holds a file it received before
        new File(TransferPaths.SOFTWARE_DIR).mkdirs();
        FileOutputStream earlier = new FileOutputStream(TransferPaths.SOFTWARE_DIR + "Earlier.apk");
        earlier.write(1);
        earlier.close();
        ConnectController oldPhone = connectPhones(context);

        // both send screens, shown without running the main loop, start on its next turn
        ShiftingActivity newScreen = Robolectric.buildActivity(ShiftingActivity.class,
                new Intent().putExtra("INTENT_EXTRA_IS_NEW_PHONE", true)).create().start().resume().get();
        ShiftingActivity oldScreen = Robolectric.buildActivity(ShiftingActivity.class,
                new Intent().putExtra("INTENT_EXTRA_IS_NEW_PHONE", false)).create().start().resume().get();
        // Each decor view is added to the window manager so the screens are attached as if shown.
        for (ShiftingActivity screen : new ShiftingActivity[] {newScreen, oldScreen}) {
            screen.getWindowManager().addView(screen.getWindow().getDecorView(), screen.getWindow().getAttributes());
        }
        // Waits up to 150 rounds of 100 ms until both screens are finishing.
        for (int i = 0; i < 150 && !(newScreen.isFinishing() && oldScreen.isFinishing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        oldPhone.stop();
        // The new phone's transfer list is expected to hold a single row, matching the single
        // software item that was picked.
        assertEquals(1, ((ListView) newScreen.findViewById(R.id.transfer_list)).getAdapter().getCount());
        // File.list gives no order, so the names are sorted. Gone is absent and Earlier.apk is
        // kept.
        String[] received = new File(TransferPaths.SOFTWARE_DIR).list();
        Arrays.sort(received);
        assertEquals("[Earlier.apk, Maps.apk, Notes.apk]", Arrays.toString(received));

        // setup drives the activity through create, start and resume. Its list fills
        // asynchronously, so the loop waits up to 50 rounds for two rows.
        ReceivedAppActivity screen = Robolectric.buildActivity(ReceivedAppActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.activity_received_app_recyclerview2);
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // A RecyclerView creates child views only after measure and layout. The 1000×1000 size
        // gives the two rows room.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.item_received_app_name)).getText().toString());
        }
        // Row order is not asserted. Only the app labels of the two built APKs are expected, not
        // Earlier.
        Collections.sort(shown);
        assertEquals(Arrays.asList("Maps", "Notes"), shown);
    }

    @Test
    public void contactGoesFromOldPhoneToNewPhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The contacts provider from ContactJobTest is registered under the contacts authority,
        // and here both phones read and write it.
        Robolectric.setupContentProvider(ContactJobTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver cr = context.getContentResolver();
        contact(cr, "Zhang San", "13800138000");

        ConnectController oldPhone = connectPhones(context);

        Observer newPhone = new Observer();
        Observer sender = new Observer();
        start(context, newPhone, sender, UTransferDataType.TRANSFER_CONTACT);

        // Each side gets up to 30 s to reach TRANSFER_ALL_END.
        assertTrue(sender.end.await(30, TimeUnit.SECONDS));
        assertTrue(newPhone.end.await(30, TimeUnit.SECONDS));
        // Exact new-phone sequence with progress 0, 2, 7, 96, 97 and 100, followed by the final
        // result the Observer appends.
        assertEquals("[TRANSFER_ALL_BEGIN:null:0, TRANSFER_INIT_END:null:2, TRANSFER_DATA_BEGIN:TRANSFER_CONTACT:7,"
                + " TRANSFER_DATA_TRANSFERRING:TRANSFER_CONTACT:96, TRANSFER_DATA_END:TRANSFER_CONTACT:97,"
                + " TRANSFER_ALL_END:null:100, TRANSFER_SUCC]", newPhone.states.toString());
        assertTrue(sender.states.toString(), sender.states.contains("TRANSFER_SUCC"));
        // The sender's first result counts one contact sent, and the receiver's result one contact
        // added.
        assertEquals(1, sender.results.get(0).getSuccNum());
        TransferResult received = newPhone.results.get(0);
        assertEquals(UTransferDataType.TRANSFER_CONTACT, received.getDataType());
        assertEquals(1, received.getAddNum());

        // the new phone's finish screen then imports what it received; both phones share one
        // provider here, so the old phone's contact goes first
        cr.delete(Data.CONTENT_URI, null, null);
        cr.delete(RawContacts.CONTENT_URI, null, null);
        final CountDownLatch imported = new CountDownLatch(1);
        // The listener casts each message obj to TransferStatusMsg and opens the latch at
        // TRANSFER_ALL_END.
        DataImportLogicImpl importer = new DataImportLogicImpl();
        importer.setObserver(new ImportWorker.ImportListener() {
            public void onMessage(Message msg) {
                if (((TransferStatusMsg) msg.obj).getStatus() == UTransferState.TRANSFER_ALL_END) {
                    imported.countDown();
                }
            }
        });
        // The receiver's local data records are copied into a new list and handed to the import.
        importer.startImport(new ArrayList<MediaItem>(received.getLocalDataRecord()));
        assertTrue(imported.await(30, TimeUnit.SECONDS));
        // Only phone-mimetype rows are queried. Exactly one must exist, holding the number sent.
        Cursor c = cr.query(Data.CONTENT_URI, new String[] {Phone.NUMBER}, Data.MIMETYPE + "=?",
                new String[] {Phone.CONTENT_ITEM_TYPE}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("13800138000", c.getString(0));
        c.close();
        oldPhone.stop();
    }

    @Test
    public void cancelOnTheOldPhoneEndsBothSides() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectController oldPhone = connectPhones(context);
        Observer newPhone = new Observer();
        Observer sender = new Observer();
        SharkCommonTransferLogic oldLogic = start(context, newPhone, sender, UTransferDataType.TRANSFER_CONTACT);

        // Cancelling waits until the sender has reported at least once, so the engine is already
        // running.
        assertTrue(sender.begin.await(10, TimeUnit.SECONDS));
        oldLogic.cancelTransfer();
        assertTrue(sender.end.await(30, TimeUnit.SECONDS));
        assertTrue(newPhone.end.await(30, TimeUnit.SECONDS));
        // the new phone hears the cancel from the old phone
        // (ALL_END repeats the last progress, which both engines of this one JVM share)
        for (Observer phone : new Observer[] {sender, newPhone}) {
            // Both sides must show begin, an end at any progress and the cancel result, with no
            // data-kind states in between.
            assertTrue(phone.states.toString(), phone.states.toString().matches(
                    "\\[TRANSFER_ALL_BEGIN:null:0, TRANSFER_ALL_END:null:\\d+, TRANSFER_CANCEL\\]"));
        }
        oldPhone.stop();
    }

    /** The old phone cancels at once after its first start: the cancel finds the engine instead of throwing. */
    @Test
    public void cancelRightAfterStartReachesTheEngine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectController oldPhone = connectPhones(context);
        // The old phone's logic singleton is cleared after connecting, so start builds a new one
        // and cancel reaches it straight away.
        reset(SharkCommonTransferLogic.class, "instance");
        Observer newPhone = new Observer();
        Observer sender = new Observer();
        // This test asserts only that both sides still reach TRANSFER_ALL_END after the early
        // cancel.
        start(context, newPhone, sender, UTransferDataType.TRANSFER_CONTACT).cancelTransfer();
        assertTrue(sender.end.await(30, TimeUnit.SECONDS));
        assertTrue(newPhone.end.await(30, TimeUnit.SECONDS));
        oldPhone.stop();
    }

    /** A kind whose import ends without a begin still lets the import's end reach the listener. */
    @Test
    public void importEndFollowsAKindEndingWithoutBegin() throws Exception {
        final CountDownLatch end = new CountDownLatch(1);
        // The task is driven directly, without a connection: a stats update with 2 and an empty
        // MediaStats, then onError(1). The test passes once TRANSFER_ALL_END reaches the listener
        // within 10 s.
        TransferTaskImpl task = new TransferTaskImpl(RuntimeEnvironment.getApplication());
        task.setListener(new TransferTaskListener() {
            public void onStatus(TransferStatusMsg msg) {
                if (msg.getStatus() == UTransferState.TRANSFER_ALL_END) {
                    end.countDown();
                }
            }
        });
        task.onStatsUpdate(2, new MediaStats());
        task.onError(1);
        assertTrue(end.await(10, TimeUnit.SECONDS));
    }

    /** The new phone imports what came over; its result screen counts what was imported of each kind. */
    @Test
    public void importedKindsAreCountedOnTheResultScreen() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Grants permissions for contacts, call log and SMS, and makes this app the default SMS
        // package, so SMS rows can be written.
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        Robolectric.setupContentProvider(ContactJobTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(SmsJobTest.SmsProvider.class, "sms");
        Robolectric.setupContentProvider(CallLogJobTest.CallLogProvider.class, CallLog.AUTHORITY);
        ContentResolver cr = context.getContentResolver();
        // Two of each kind. The contacts "Zhang San 0" and "Zhang San 1" get numbers ending 0 and
        // 1. The SMS and calls use addresses "10080" and "10081", dated 1700000000000 and
        // 1700000060000, which is 60000 ms apart.
        for (int i = 0; i < 2; i++) {
            contact(cr, "Zhang San " + i, "1380013800" + i);
            ContentValues v = new ContentValues();
            v.put("address", "1008" + i);
            v.put("body", "hello " + i);
            v.put("type", 1);
            v.put("date", 1700000000000L + i * 60000);
            v.put("thread_id", 1);
            cr.insert(Uri.parse("content://sms"), v);
            v.clear();
            v.put(CallLog.Calls.NUMBER, "1008" + i);
            v.put(CallLog.Calls.DATE, 1700000000000L + i * 60000);
            v.put(CallLog.Calls.DURATION, 10);
            v.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
            cr.insert(CallLog.Calls.CONTENT_URI, v);
        }
        ConnectController oldPhone = connectPhones(context);
        Observer newPhone = new Observer();
        Observer sender = new Observer();
        // All three kinds go in one transfer, so the result screen should show one row per kind.
        start(context, newPhone, sender, UTransferDataType.TRANSFER_CONTACT, UTransferDataType.TRANSFER_SMS,
                UTransferDataType.TRANSFER_CALLLOG);
        assertTrue(sender.end.await(30, TimeUnit.SECONDS));
        assertTrue(newPhone.end.await(30, TimeUnit.SECONDS));
        // The connection is closed before importing, because the import works only on what the new
        // phone received.
        oldPhone.stop();
        // both phones share the providers here, so the old phone's rows go first
        cr.delete(Data.CONTENT_URI, null, null);
        cr.delete(RawContacts.CONTENT_URI, null, null);
        cr.delete(Uri.parse("content://sms"), null, null);
        cr.delete(CallLog.Calls.CONTENT_URI, null, null);

        // as the transfer screen hands over: the new phone imports, then the result screen gets the message
        Intent importing = new Intent(context, ImportingActivity.class)
                .putExtra("INTENT_EXTRA_RESULT_MESSAGE", newPhone.endMsg);
        // The importing screen gets the new phone's final status message as its extra.
        ImportingActivity activity = Robolectric.buildActivity(ImportingActivity.class, importing).setup().get();
        // Waits up to 150 rounds for ImportingActivity to start its next activity, and takes that
        // intent.
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // the app-recommend screen that follows hands the message on to the result screen
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class,
                new Intent(context, FinishActivity.class).putExtras(next)).setup().get();
        RecyclerView rows = finish.findViewById(R.id.finish_recyclerview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 10000); // all rows on screen
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.item_receive_finish_detail)).getText().toString());
        }
        // The expected row text is the finish-count string formatted with 2. It should appear
        // three times, once for contacts, SMS and calls.
        String two = finish.getString(R.string.str_transfer_finish_num, 2);
        assertEquals(Arrays.asList(two, two, two), shown);
    }

    /**
     * The new phone cancels on its first progress report, while the old phone's photos stream:
     * both sides end cancelled, the photos too.
     */
    @Test
    public void cancelWhilePhotosStreamEndsBothSides() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The media provider from PictureJobTest is registered, and rows for the photos are
        // written into it below.
        Robolectric.setupContentProvider(PictureJobTest.MediaProvider.class, MediaStore.AUTHORITY);
        // the new phone takes files while its storage has room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // Four photos, each 1<<20 bytes (1048576) of zeros, are registered with their path and
        // size.
        for (int i = 0; i < 4; i++) {
            File photo = new File(context.getCacheDir(), "IMG_" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(photo);
            out.write(new byte[1 << 20]);
            out.close();
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, photo.getPath());
            row.put(MediaStore.Images.Media.SIZE, photo.length());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        ConnectController oldPhone = connectPhones(context);
        final CommonTransferLogic receiver = CommonTransferLogic.getInstance(context);
        // The new phone cancels whenever it sees TRANSFER_DATA_TRANSFERRING. This can happen more
        // than once if further progress reports arrive.
        Observer newPhone = new Observer() {
            public void notifyMessage(Message message) {
                super.notifyMessage(message);
                if (((TransferStatusMsg) message.obj).getStatus() == UTransferState.TRANSFER_DATA_TRANSFERRING) {
                    receiver.cancelTransfer();
                }
            }
        };
        Observer sender = new Observer();
        start(context, newPhone, sender, UTransferDataType.TRANSFER_PHOTO);

        assertTrue(sender.end.await(30, TimeUnit.SECONDS));
        assertTrue(newPhone.end.await(30, TimeUnit.SECONDS));
        // Both sides must have begun the photo kind at progress 7, must end with TRANSFER_CANCEL
        // as their last entry, and any photo result must be a cancel.
        for (Observer phone : new Observer[] {sender, newPhone}) {
            assertTrue(phone.states.toString(), phone.states.contains("TRANSFER_DATA_BEGIN:TRANSFER_PHOTO:7"));
            assertEquals(phone.states.toString(), "TRANSFER_CANCEL", phone.states.get(phone.states.size() - 1));
            for (TransferResult result : phone.results) {
                if (result.getDataType() == UTransferDataType.TRANSFER_PHOTO) {
                    assertEquals(UTransferRes.TRANSFER_CANCEL, result.getResult());
                }
            }
        }
        oldPhone.stop();
    }

    @Test
    public void oldPhoneClosingItsSideReachesTheNewPhone() throws Exception {
        // The caller keeps the scan list so it can see the callback that arrives after the old
        // phone stops.
        List<String> scan = Collections.synchronizedList(new ArrayList<String>());
        // Connects in mode 1 and immediately closes the old phone's side.
        connectPhones(RuntimeEnvironment.getApplication(), 1, null, scan).stop();
        // Waits up to 100 rounds of 100 ms for the second scan outcome. It is expected to be
        // "false:4" after the earlier "true:0".
        for (int i = 0; i < 100 && scan.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("[true:0, false:4]", scan.toString());
    }

    @Test
    public void newPhoneJoinsTheHotspotThenConnectsToItsGateway() throws Exception {
        // Mode 0: the QR text does not carry the old phone's address, so the new phone must join
        // the hotspot and dial its gateway.
        final Context context = RuntimeEnvironment.getApplication();
        // the system joins the hotspot named in the QR text; the hotspot's gateway is this machine
        Runnable join = new Runnable() {
            public void run() {
                // Plays the system's part: the Wi-Fi connection now reports SSID "old-phone" at
                // loopback.
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo joined = ShadowWifiInfo.newInstance();
                shadowOf(joined).setSSID("old-phone");
                shadowOf(joined).setInetAddress(InetAddress.getLoopbackAddress());
                shadowOf(wifi).setConnectionInfo(joined);
                DhcpInfo dhcp = new DhcpInfo();
                dhcp.gateway = ByteBuffer.wrap(InetAddress.getLoopbackAddress().getAddress())
                        .order(ByteOrder.LITTLE_ENDIAN).getInt();
                shadowOf(wifi).setDhcpInfo(dhcp);
                // A Wi-Fi STATE_CHANGE broadcast with a connected Wi-Fi NetworkInfo announces the
                // join to the app's receivers.
                Intent changed = new Intent("android.net.wifi.STATE_CHANGE");
                changed.putExtra("networkInfo", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                context.sendBroadcast(changed);
            }
        };
        // The test passes if connectPhones's own assertions hold, meaning the old phone accepted
        // and the scan reported "true:0"; the old side is then stopped.
        connectPhones(context, 0, join, Collections.synchronizedList(new ArrayList<String>())).stop();
    }
}
