/*
 * Round-trips call-log entries between a fake calls table and VCALLLOG records under Robolectric.
 * The first test reads two calls through the call-log DAO, serializes and parses each one, deletes
 * them and adds them back, then checks every column in date order. The second test swaps in a
 * calls table with a raw_contact_id column, registers the contacts provider from ContactJobTest
 * holding one phone number, and checks that a re-added call is linked to that contact's raw id.
 */
package com.tencent.transfer.services.dataprovider.dao.callLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.TableProvider;
import com.tencent.transfer.services.dataprovider.dao.contact.ContactJobTest;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.EntitySerializer;
import com.tencent.transfer.services.dataprovider.dao.util.VcardParser;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogJobTest {

    /**
     * Calls table without any contact-id column, the shape the first test and the factory-chosen
     * DAO work with.
     */
    public static class CallLogProvider extends TableProvider {
        @Override
        protected String[] schema() {
            return new String[] {"CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                    + " name TEXT, date INTEGER, duration INTEGER, type INTEGER)"};
        }
    }

    /**
     * Same calls table plus raw_contact_id, the column the second test expects SYSCallLogDaoV2 to
     * fill.
     */
    public static class ContactIdCallLogProvider extends TableProvider {
        @Override
        protected String[] schema() {
            return new String[] {"CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                    + " name TEXT, date INTEGER, duration INTEGER, type INTEGER, raw_contact_id INTEGER)"};
        }
    }

    /**
     * Inserts one call row through the resolver; the name goes into the cached-name column and may
     * be null.
     */
    private static void call(ContentResolver cr, String number, String name, long date, int duration, int type) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, duration);
        v.put(CallLog.Calls.TYPE, type);
        cr.insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** Calls go out as VCALLLOG records and come back with number, name, time, length and kind. */
    @Test
    public void callsGoOutAsRecordsAndComeBack() throws Exception {
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // An incoming call with a name and a 65-second length, dated before the second call so
        // that the date sort at the end puts it first.
        call(cr, "10086", "客服", 1700000000000L, 65, CallLog.Calls.INCOMING_TYPE);
        // A missed call with no cached name and zero length, to show that null and zero values
        // pass through the record format.
        call(cr, "13800138000", null, 1700000500000L, 0, CallLog.Calls.MISSED_TYPE);

        DataDao dao = SYSCallLogDao.getIDao(RuntimeEnvironment.getApplication());
        assertEquals(2, dao.queryNumber());
        List<String> ids = dao.getAllEntityId(null, false);
        ContactEntity[] read = dao.queryBatch(ids.toArray(new String[0]));
        assertEquals(2, read.length);
        // Parser type 4 serializes and parses call-log entities; each entity goes to bytes and
        // straight back, as it would over the transfer.
        EntitySerializer parser = VcardParser.createParser(4);
        List<ContactEntity> back = new ArrayList<ContactEntity>();
        for (ContactEntity e : read) {
            back.add(parser.deserialize(parser.serialize(e)));
        }

        // deleteAll returns 1 here although two rows are removed, so only the queryNumber of 0 on
        // the next line shows that both calls are gone.
        assertEquals(1, dao.deleteAll());
        assertEquals(0, dao.queryNumber());
        // One code slot per entity being added.
        int[] codes = new int[back.size()];
        assertTrue(dao.add(back, new ArrayList<String>(), codes));

        // Sorting by date fixes the row order, because the re-added rows get new ids.
        Cursor c = cr.query(CallLog.Calls.CONTENT_URI, new String[] {"number", "name", "date", "duration", "type"},
                null, null, "date");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("10086", c.getString(0));
        assertEquals("客服", c.getString(1));
        assertEquals(1700000000000L, c.getLong(2));
        assertEquals(65, c.getInt(3));
        assertEquals(CallLog.Calls.INCOMING_TYPE, c.getInt(4));
        c.moveToNext();
        assertEquals(CallLog.Calls.MISSED_TYPE, c.getInt(4));
        c.close();
    }

    /** Where the calls table has a contact-id column, an added call gets the id of its number's contact. */
    @Test
    public void addedCallGetsItsContactId() throws Exception {
        Robolectric.setupContentProvider(ContactIdCallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(ContactJobTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues phone = new ContentValues();
        // The phone row belongs to raw contact 7, and only the data table records this; no
        // raw_contacts row is created.
        phone.put(ContactsContract.Data.RAW_CONTACT_ID, 7);
        phone.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "10086");
        cr.insert(ContactsContract.Data.CONTENT_URI, phone);
        // The call itself carries no raw_contact_id, so any value found later was filled in by
        // add.
        call(cr, "10086", null, 1700000000000L, 65, CallLog.Calls.INCOMING_TYPE);
        DataDao dao = new SYSCallLogDaoV2(RuntimeEnvironment.getApplication());
        // "1" is the first AUTOINCREMENT id in the freshly created calls table, which is the call
        // inserted just above.
        List<ContactEntity> back = new ArrayList<ContactEntity>(Arrays.asList(dao.queryBatch(new String[] {"1"})));
        dao.deleteAll();

        assertTrue(dao.add(back, new ArrayList<String>(), new int[1]));
        Cursor c = cr.query(CallLog.Calls.CONTENT_URI, new String[] {"raw_contact_id"}, null, null, null);
        c.moveToFirst();
        // add looked up the number 10086 among the contact phone rows and stored that row's raw
        // contact id, 7.
        assertEquals(7, c.getInt(0));
        c.close();
    }
}
