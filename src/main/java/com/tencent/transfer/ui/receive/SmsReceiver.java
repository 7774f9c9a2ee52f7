/*
 * Handles the SMS_DELIVER broadcast by turning the delivered message into one inbox record and
 * storing it through the SMS DAO. The bodies of all PDUs in the intent are joined into one text.
 * Only the first PDU supplies the sender and the timestamp, because the loop breaks after building
 * one record. Each field is a VcardProperty with its name in part 0 and its value in part 2, and
 * the record is marked unread. TransferState.hasNewSms is set before the DAO add call.
 */
package com.tencent.transfer.ui.receive;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.PlainRecordList;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDao;
import com.tencent.transfer.ui.component.TransferState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 短信广播接收者
 */
public class SmsReceiver extends BroadcastReceiver {

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        new StringBuilder("action:").append(action);
        // Only SMS_DELIVER is handled, which is the broadcast the default SMS app receives; any
        // other action returns without doing anything.
        if (action.equals("android.provider.Telephony.SMS_DELIVER")) {
            SmsMessage[] messages = null;
            // Any exception while reading the PDUs ends the handling, and nothing is stored.
            try {
                messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            } catch (Exception e) {
                new StringBuilder("onReceive():").append(e.toString());
                return;
            }
            // Each SmsMessage is one PDU; the parts of a multipart text are joined into one record.
            StringBuilder fullBody = new StringBuilder();
            for (SmsMessage part : messages) {
                fullBody.append(part.getDisplayMessageBody());
            }
            List<ContactEntity> list = new ArrayList<ContactEntity>();
            DataDao iDao = SYSSmsDao.getIDao(SdkGlobals.context);
            // 处理短信
            for (SmsMessage message : messages) {
                new StringBuilder("OriginatingAddress:").append(message.getOriginatingAddress())
                        .append(" DisplayOriginatingAddress: ").append(message.getDisplayOriginatingAddress())
                        .append(" DisplayMessageBody: ").append(message.getDisplayMessageBody())
                        .append(" TimestampMillis: ").append(message.getTimestampMillis());
                String number = message.getOriginatingAddress();
                String body = fullBody.toString();
                long time = message.getTimestampMillis();
                PlainRecordList record = new PlainRecordList();
                VcardProperty senderField = new VcardProperty();
                senderField.appendPart(0, "SENDER");
                senderField.appendPart(2, number);
                record.addProperty(senderField);

                VcardProperty folderField = new VcardProperty();
                folderField.appendPart(0, "FOLDER");
                folderField.appendPart(2, "INBOX");
                record.addProperty(folderField);

                Date d = new Date(time);
                // The pattern gives 15 characters: yyyyMMdd, then a literal 0, then HHmmss in
                // 24-hour time, formatted in the device's default time zone.
                String timeString = new SimpleDateFormat("yyyyMMdd0HHmmss").format(d);
                VcardProperty timeField = new VcardProperty();
                timeField.appendPart(0, "SENDDATE");
                timeField.appendPart(2, timeString);
                record.addProperty(timeField);

                new StringBuilder("time:").append(timeString);

                VcardProperty infoField = new VcardProperty();
                infoField.appendPart(0, "INFORMATION");
                infoField.appendPart(2, body);
                record.addProperty(infoField);

                VcardProperty readField = new VcardProperty();
                readField.appendPart(0, "READ");
                // A READ value of 0 stores the new message as unread.
                readField.appendPart(2, "0");
                record.addProperty(readField);
                if (null != record) {
                    list.add(record);
                }
                // Stops after the first PDU, so the list holds at most one record, with the joined
                // body and the first part's sender and time. An empty messages array leaves the
                // list empty.
                break;
            }
            // The flag is set before the DAO call, whatever the outcome of that call.
            TransferState.hasNewSms = true;
            // Called even when the list is empty. The int array has one slot per record.
            iDao.add(list, new ArrayList<>(), new int[list.size()]);
        }
    }
}
