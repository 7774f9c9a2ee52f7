/*
 * Runs the SMS transfer path end to end under Robolectric against a fake sms table registered
 * under the "sms" authority. On the sending side, a provider built by ProviderFactory pages the
 * messages into VMESSAGE records and reports progress to a listener. On the receiving side, the
 * SMS DAO parses those records and inserts them again, and the test checks the restored rows in
 * date order. Three messages of types 1, 2 and 3 (inbox, sent and draft in Android's sms type
 * numbering) are inserted; the total counts all three, but only two records are produced.
 */
package com.tencent.transfer.services.dataprovider.dao.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.TableProvider;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.ProgressListener;
import com.tencent.transfer.services.dataprovider.access.ProviderFactory;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.EntitySerializer;
import com.tencent.transfer.services.dataprovider.dao.util.VcardParser;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.model.KeyValueRecord;
import com.tencent.transfer.services.dataprovider.model.PageResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsJobTest {

    /**
     * Fake sms table with the columns that the helper below and the final query use.
     */
    public static class SmsProvider extends TableProvider {
        @Override
        protected String[] schema() {
            return new String[] {"CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT,"
                    + " body TEXT, type INTEGER, read INTEGER, seen INTEGER, protocol INTEGER,"
                    + " thread_id INTEGER, date INTEGER, person INTEGER)"};
        }
    }

    /**
     * Inserts one message with fixed protocol, thread and person values; read is left unset.
     */
    private static void sms(ContentResolver cr, String address, String body, int type, long date) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("type", type);
        v.put("date", date);
        v.put("protocol", 0);
        v.put("thread_id", 1);
        v.put("person", 0);
        cr.insert(Uri.parse("content://sms"), v);
    }

    /**
     * Inbox and sent messages are read, counted and reported by the SMS provider, go out as
     * VMESSAGE records and come back as the same rows; the draft stays behind.
     */
    @Test
    public void messagesGoOutAsVMessagesAndComeBack() throws Exception {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver cr = context.getContentResolver();
        sms(cr, "10086", "line one\nline two: 你好", 1, 1700000000000L);
        sms(cr, "13800138000", "sent", 2, 1700000100000L);
        sms(cr, "13800138000", "draft", 3, 1700000200000L);

        // the old phone: the SMS provider that the transfer creates reads, counts and reports
        SdkGlobals.appContext = context;
        // The application context is stored in SdkGlobals before the factory builds the provider.
        IDataProvider provider = ProviderFactory.createProvider(DataProviderType.DATA_SMS);
        final List<String> notices = new ArrayList<String>();
        provider.registerListener(new ProgressListener() {
            @Override
            public void onProgress(DataProviderType type, int status, int current, int total, int d,
                    int r, Object obj, String name, int id) {
                // Records each progress call as status:current/total, so the exact order and
                // values of the notices can be asserted as one string.
                notices.add(status + ":" + current + "/" + total);
            }
        });
        // Page size 10 is larger than the three messages, so one getData call covers everything.
        provider.init(10, 10, null);
        DataItem item = provider.getData(10);
        PageResult page = (PageResult) item.getData();
        // The page total counts all three rows, including the draft.
        assertEquals(3, page.getTotal());
        assertEquals(3, provider.getLocalOperateDetail().getTotalCount());
        // Expected notices: a start at 0 of 3, then two notices at 3 of 3, with status codes 0, 1
        // and 2.
        assertEquals("[0:0/3, 1:3/3, 2:3/3]", notices.toString());
        List<KeyValueRecord> records = page.getItems();
        // Only two records are produced; the draft is not among them.
        assertEquals(2, records.size());
        assertTrue(new String(records.get(0).getValue(), "UTF-8").startsWith("BEGIN:VMESSAGE"));
        // A second getData call after the single page reports the end status.
        assertEquals(IDataProvider.DataStatus.DATA_STATUS_END, provider.getData(10).getResult().getStatus());
        List<byte[]> wire = new ArrayList<byte[]>();
        for (KeyValueRecord record : records) {
            wire.add(record.getValue());
        }

        // the new phone: the records are written back through the SMS DAO
        DataDao dao = SYSSmsDao.getIDao(context);
        // deleteAll returns 1 even though three rows are removed, so the value is checked as a
        // result, not as a row count.
        assertEquals(1, dao.deleteAll());
        // Parser type 2 reads the VMESSAGE bytes that the provider produced.
        EntitySerializer in = VcardParser.createParser(2);
        List<ContactEntity> back = new ArrayList<ContactEntity>();
        for (byte[] b : wire) {
            back.add(in.deserialize(b));
        }
        List<String> newIds = new ArrayList<String>();
        int[] codes = new int[back.size()];
        assertTrue(dao.add(back, newIds, codes));

        // Sorting by date fixes the order of the re-inserted rows; only the inbox and sent
        // messages are expected.
        Cursor c = cr.query(Uri.parse("content://sms"), new String[] {"address", "body", "type", "date", "read"},
                null, null, "date");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("10086", c.getString(0));
        // The newline, colon and non-ASCII characters in the body survive the VMESSAGE encoding.
        assertEquals("line one\nline two: 你好", c.getString(1));
        assertEquals(1, c.getInt(2));
        assertEquals(1700000000000L, c.getLong(3));
        // read is 1 on the restored inbox message although the helper never set it, so add sets it
        // itself.
        assertEquals(1, c.getInt(4));
        c.moveToNext();
        assertEquals("sent", c.getString(1));
        assertEquals(2, c.getInt(2));
        c.close();
    }
}
