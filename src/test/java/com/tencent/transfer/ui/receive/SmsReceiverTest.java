package com.tencent.transfer.ui.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.transfer.services.dataprovider.dao.sms.SmsJobTest;
import com.tencent.transfer.ui.component.TransferState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** As the default SMS app during a transfer, the app stores the texts delivered to it. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void deliveredTextIsMarkedNew() {
        TransferState.hasNewSms = false;
        SmsReceiver receiver = new SmsReceiver();
        // Other actions are not the default SMS app's delivery and are left alone.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("android.provider.Telephony.SMS_RECEIVED"));
        assertFalse(TransferState.hasNewSms);

        Intent deliver = new Intent("android.provider.Telephony.SMS_DELIVER");
        // A GSM deliver PDU from +31641600986 saying "How are you?".
        deliver.putExtra("pdus", new Object[] {hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07")});
        deliver.putExtra("format", "3gpp");
        receiver.onReceive(RuntimeEnvironment.getApplication(), deliver);
        assertTrue(TransferState.hasNewSms);
    }

    /** A long text comes as two parts of one message; the inbox gets it as one message. */
    @Test
    public void partsOfALongTextAreStoredAsOneMessage() {
        Robolectric.setupContentProvider(SmsJobTest.SmsProvider.class, "sms");
        Intent deliver = new Intent("android.provider.Telephony.SMS_DELIVER");
        // Parts 1 and 2 of message 42 from +31641600986: "How are you? " and "I am fine.".
        deliver.putExtra("pdus", new Object[] {
                hex("07911326040000F0440B911346610089F6000020806291731408140500032A020190EF3B282C2F83F2EFFA0F04"),
                hex("07911326040000F0440B911346610089F6000020806291731408110500032A020292A0701B644EBBCB2E")});
        deliver.putExtra("format", "3gpp");
        new SmsReceiver().onReceive(RuntimeEnvironment.getApplication(), deliver);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms"),
                new String[] {"body"}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("How are you? I am fine.", c.getString(0));
        c.close();
    }
}
