/*
 * Round-trips one contact between fake contacts tables and a vCard under Robolectric. It inserts a
 * group, a starred raw contact and data rows for name, phone, e-mail, group membership and photo,
 * reads the contact through the contact DAO and serializes it. It then empties contacts, data and
 * groups and adds the parsed card back. Finally it checks the name, phone lookup, photo bytes,
 * starred flag, e-mail and the group link, which must point at a group named Family again.
 * ContactsProvider is public so that CallLogJobTest can reuse it for phone lookups.
 */
package com.tencent.transfer.services.dataprovider.dao.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.TableProvider;
import com.tencent.transfer.services.dataprovider.dao.contract.EntitySerializer;
import com.tencent.transfer.services.dataprovider.dao.util.VcardParser;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactJobTest {

    /**
     * Fakes the contacts provider with raw_contacts, data and groups tables; data1 to data14 are
     * TEXT and data15 is a BLOB, so photo bytes are stored as binary while every other field is
     * stored as text.
     */
    public static class ContactsProvider extends TableProvider {
        @Override
        protected String[] schema() {
            StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " raw_contact_id INTEGER, mimetype TEXT");
            // Builds the fourteen text columns data1 to data14.
            for (int i = 1; i <= 14; i++) {
                data.append(", data").append(i).append(" TEXT");
            }
            data.append(", data15 BLOB)");
            return new String[] {
                    "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER DEFAULT 0,"
                            + " starred INTEGER DEFAULT 0, custom_ringtone TEXT, account_name TEXT, account_type TEXT)",
                    data.toString(),
                    "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, deleted INTEGER DEFAULT 0,"
                            + " group_visible INTEGER, account_name TEXT, account_type TEXT)"};
        }
    }

    /**
     * Inserts one data row for a raw contact: byte arrays go in as blobs, and any other value is
     * stored as its String.valueOf text, so a long group id becomes its decimal digits.
     */
    private static void row(ContentResolver cr, long rawId, String mime, String key, Object value) {
        ContentValues v = new ContentValues();
        v.put(Data.RAW_CONTACT_ID, rawId);
        v.put(Data.MIMETYPE, mime);
        if (value instanceof byte[]) {
            v.put(key, (byte[]) value);
        } else {
            v.put(key, String.valueOf(value));
        }
        cr.insert(Data.CONTENT_URI, v);
    }

    /** A contact with its name, number, e-mail, photo and group goes out as a vCard and comes back whole. */
    @Test
    public void contactGoesOutAsVCardAndComesBack() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues group = new ContentValues();
        group.put(Groups.TITLE, "Family");
        long groupId = ContentUris.parseId(cr.insert(Groups.CONTENT_URI, group));
        ContentValues raw = new ContentValues();
        raw.put(RawContacts.STARRED, 1);
        long rawId = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI, raw));
        row(cr, rawId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "张三");
        row(cr, rawId, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "13800138000");
        row(cr, rawId, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "zs@example.com");
        // The membership row stores the group's row id, but the card written from it carries the
        // group title, as the CATEGORIES check below shows.
        row(cr, rawId, GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID, groupId);
        // The bytes include a zero, so the later byte comparison covers binary content that does
        // not survive as plain text.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, 7};
        row(cr, rawId, Photo.CONTENT_ITEM_TYPE, Photo.PHOTO, photo);

        SYSContactDao dao = (SYSContactDao) SYSContactDao.getIDao(RuntimeEnvironment.getApplication());
        assertEquals(1, dao.queryNumber());
        List<String> ids = dao.getAllEntityId(null, false);
        ContactEntity[] read = dao.queryBatch(ids.toArray(new String[0]));
        // Parser type 0 writes vCards; the same parser reads the card back further down.
        EntitySerializer parser = VcardParser.createParser(0);
        byte[] card = parser.serialize(read[0]);
        String text = new String(card, "UTF-8");
        assertTrue(text, text.contains("TEL;VOICE:13800138000") && text.contains("CATEGORIES:Family")
                && text.contains("FN:张三") && text.contains("PHOTO;ENCODING=BASE64:"));

        // the new phone: no contacts and no groups yet
        assertEquals(1, dao.deleteAll());
        // deleteAll is checked for removing the contact, and the data and group tables are then
        // cleared by hand, so the add that follows must recreate the Family group instead of
        // finding the old one.
        cr.delete(Data.CONTENT_URI, null, null);
        cr.delete(Groups.CONTENT_URI, null, null);
        List<ContactEntity> back = new ArrayList<ContactEntity>();
        back.add(parser.deserialize(card));
        List<String> newIds = new ArrayList<String>();
        int[] codes = new int[1];
        // add fills newIds with the id of each contact it creates, and the checks below address
        // the contact through that id.
        assertTrue(dao.add(back, newIds, codes));

        assertEquals(1, dao.queryNumber());
        String newId = newIds.get(0);
        assertEquals("张三", dao.queryNameById(newId));
        // Looking up the contact by its number must find the new contact, which shows that the
        // phone row was written with the new raw id.
        assertEquals(newId, dao.lookupFirstContactIDByPhone("13800138000"));
        // The photo comes back byte for byte after Base64 encoding in the card and decoding on
        // add.
        assertArrayEquals(photo, dao.getContactPhoto(newId));
        Cursor c = cr.query(RawContacts.CONTENT_URI, new String[] {RawContacts.STARRED}, null, null, null);
        c.moveToFirst();
        // The starred flag is carried through the card and restored on the raw contact.
        assertEquals(1, c.getInt(0));
        c.close();
        c = cr.query(Data.CONTENT_URI, new String[] {Email.ADDRESS}, Data.MIMETYPE + "=?",
                new String[] {Email.CONTENT_ITEM_TYPE}, null);
        c.moveToFirst();
        assertEquals("zs@example.com", c.getString(0));
        c.close();
        // This URI string names the same data table as Data.CONTENT_URI.
        c = cr.query(Uri.parse("content://com.android.contacts/data"), new String[] {GroupMembership.GROUP_ROW_ID},
                Data.MIMETYPE + "=?", new String[] {GroupMembership.CONTENT_ITEM_TYPE}, null);
        c.moveToFirst();
        // The membership row's group id is resolved to a title, so the check holds whatever id the
        // recreated group received.
        Cursor g = cr.query(Groups.CONTENT_URI, new String[] {Groups.TITLE}, Groups._ID + "=?",
                new String[] {c.getString(0)}, null);
        g.moveToFirst();
        assertEquals("Family", g.getString(0));
        g.close();
        c.close();
    }
}
