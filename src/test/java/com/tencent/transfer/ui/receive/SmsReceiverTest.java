package com.tencent.transfer.ui.receive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.transfer.ui.component.TransferState;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
