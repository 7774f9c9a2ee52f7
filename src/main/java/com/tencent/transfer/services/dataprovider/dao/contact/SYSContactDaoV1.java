/*
 * Reads and writes contacts through the legacy android.provider.Contacts tables. Each person, with
 * their phones, contact methods, organizations, group memberships and photo, becomes a ContactCard
 * of vCard lines, and back. add and update first reload the group list, build the person row in
 * the shared values field, and let the maker hooks add columns to it. They then write that row,
 * and writeDetails puts each detail line into its own table. Queries run one id at a time through
 * queryOne, which issues one query per table. Photos are keyed by person id, so photo ids and
 * contact ids are the same strings here.
 */
package com.tencent.transfer.services.dataprovider.dao.contact;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactCard;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity.ContactFilter;
import com.tencent.transfer.services.dataprovider.dao.vcard.PhotoRecord;
import com.tencent.transfer.services.dataprovider.dao.vcard.ResultCode;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The contact DAO of phones before Android 2.0, over the legacy android.provider.Contacts tables
 * (people, phones, contact methods, organizations, groups). Records use the same vCard lines as
 * SYSContactDaoV2. The protected *Default methods are what the per-maker DAOs change.
 */
@SuppressWarnings("deprecation")
public class SYSContactDaoV1 extends SYSContactDao {

    /**
     * Sorts people by id, ascending, for the default id listing.
     */
    protected static final String ODERBYID = Contacts.People._ID + " ASC";

    /** IM protocol names by the legacy predefined protocol number. */
    protected static final String[] IMTYPE = {
            "AIM", "MSN", "YAHOO", "SKYPE", "QQ", "GTALK", "ICQ", "JABBER"
    };

    /** The person row being written; the add and update hooks put their columns into it. */
    protected ContentValues values;

    /**
     * Maps group names to ids and writes memberships. Its group list is reloaded at the start of
     * each add and update batch and after each new group.
     */
    protected SYSContactGroupDaoV1 groupDao;

    public SYSContactDaoV1(Context context) {
        super(context);
        groupDao = new SYSContactGroupDaoV1(context);
    }

    // ---------------------------------------------------------------- hooks

    protected Cursor getAllEntityIdDefault() {
        // Maker hook for the cursor that getAllEntityId reads ids from.
        return contentResolver.query(Contacts.People.CONTENT_URI, new String[] {Contacts.People._ID},
                null, null, ODERBYID);
    }

    /**
     * Reads the id by column name, so an override's cursor may carry extra columns. A null or
     * empty cursor adds nothing.
     */
    protected void getAllEntityIdDefault_2(ArrayList<String> ids, Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ids.add(cursor.getString(cursor.getColumnIndex(Contacts.People._ID)));
            } while (cursor.moveToNext());
        }
    }

    /**
     * Maker hook for the rows that queryNumber counts.
     */
    protected Cursor queryNumberDefault() {
        return contentResolver.query(Contacts.People.CONTENT_URI, new String[] {Contacts.People._ID},
                null, null, null);
    }

    /** Columns every new person gets. */
    protected void addUserDefaultValuesDefault() {
    }

    /** Columns a person put into groups gets. */
    protected void addUserByGroupIdsDefault() {
    }

    /** Columns an updated person gets. */
    protected void addUpdateUserDefault() {
    }

    /** Extra columns of the maker's people table. */
    protected void addColomn() {
    }

    /** Marks an IM row that carries no predefined protocol (the Fetion account). */
    protected void fetionAddDefault(ContentValues values) {
        // Used by writeDetails for any IM line whose parameters match no IMTYPE name: the row's
        // protocol is stored as the custom name FETION.
        values.put(Contacts.ContactMethods.AUX_DATA, Contacts.ContactMethods.encodeCustomImProtocol("FETION"));
    }

    /** Writes the IM protocol name of a read IM row into the line's parameters. */
    protected void fetionqueryDefault(int id, VcardProperty contactData) {
        // A protocol number inside IMTYPE's range becomes its name; anything else becomes FETION.
        // For example, 4 gives QQ, and the -1 that queryOne passes for custom protocols gives
        // FETION.
        contactData.appendPart(1, id >= 0 && id < IMTYPE.length ? IMTYPE[id] : "FETION");
    }

    /**
     * Adds one PHOTO line, with empty parameters and value and the bytes as its raw value, only
     * when the person has a photo.
     */
    protected void queryPhotoToList(ArrayList<VcardProperty> list, String id) {
        byte[] photo = getContactPhoto(id);
        if (photo != null) {
            VcardProperty p = line("PHOTO", "", "");
            p.setRawValue(photo);
            list.add(p);
        }
    }

    /**
     * A PHOTO line without bytes leaves the stored photo as it is.
     */
    protected void addPhotoDefault(Uri face, VcardProperty cd) {
        if (cd.getRawValue() != null) {
            Contacts.People.setPhotoData(contentResolver, face, cd.getRawValue());
        }
    }

    // ---------------------------------------------------------------- DataDao

    @Override
    public List<String> getAllEntityId(List<String> groupList, boolean localOnlyData) {
        ArrayList<String> ids = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Returns every person id the maker's query yields, in id order by default. If reading
            // fails part way, the ids read before the failure are returned.
            cursor = getAllEntityIdDefault();
            getAllEntityIdDefault_2(ids, cursor);
        } catch (Throwable e) {
            new StringBuilder("getAllEntityId ").append(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    @Override
    public int queryNumber() {
        Cursor cursor = null;
        try {
            cursor = queryNumberDefault();
            // A null cursor counts as zero people, as does any failure.
            return cursor == null ? 0 : cursor.getCount();
        } catch (Throwable e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean add(List<ContactEntity> data, List<String> outIdList, int[] errCodeList) {
        // Loads group names once before the batch, so writeDetails can map CATEGORIES names to
        // ids.
        groupDao.readAllGroups();
        boolean all = true;
        for (int i = 0; i < data.size(); i++) {
            String id = null;
            try {
                // A null entity or any failure leaves the id null and records a failure code at
                // index i. errCodeList must be at least as long as data.
                id = data.get(i) == null ? null : addOne(data.get(i));
            } catch (Throwable e) {
                new StringBuilder("add ").append(e.getMessage());
            }
            outIdList.add(id);
            errCodeList[i] = id != null ? ResultCode.TCC_ERR_NONE.toInt()
                    : ResultCode.TCC_ERR_DATA_COMMAND_FAILED.toInt();
            all &= id != null;
        }
        return all;
    }

    /**
     * The person row must be inserted first, because every detail row needs its new id. If the
     * insert returns no URI, no details are written and null is returned.
     */
    private String addOne(ContactEntity entity) {
        values = personValues(entity);
        // The hooks write into the shared values field, so personValues must fill it before they
        // run.
        addUserDefaultValuesDefault();
        addColomn();
        // The group hook runs only when the record has a non-empty CATEGORIES line.
        String groups = value(entity, "CATEGORIES");
        if (groups != null) {
            addUserByGroupIdsDefault();
        }
        Uri person = contentResolver.insert(Contacts.People.CONTENT_URI, values);
        if (person == null) {
            return null;
        }
        // The new person's id, taken from the end of the returned URI; it is both the returned
        // record id and the key for the detail rows.
        long personId = ContentUris.parseId(person);
        writeDetails(entity, person, personId, groups);
        return String.valueOf(personId);
    }

    @Override
    public boolean update(List<ContactEntity> data, int[] errorCodeList) {
        // Reloads groups so names in the updated records map to current ids.
        groupDao.readAllGroups();
        boolean all = true;
        for (int i = 0; i < data.size(); i++) {
            ContactEntity entity = data.get(i);
            boolean done = false;
            // A null entity, a missing or non-numeric id, or an update that changes no row all
            // report failure.
            if (entity != null && entity.getId() != null) {
                try {
                    long personId = Long.parseLong(entity.getId());
                    Uri person = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, personId);
                    values = personValues(entity);
                    addUpdateUserDefault();
                    addColomn();
                    // Details are rewritten only when the person row was actually updated.
                    done = contentResolver.update(person, values, null, null) > 0;
                    if (done) {
                        String[] who = {entity.getId()};
                        // Deletes every phone, contact method, organization and group membership
                        // of the person, so lines missing from the record disappear. The photo is
                        // not deleted; a PHOTO line with bytes writes over it.
                        contentResolver.delete(Contacts.Phones.CONTENT_URI, Contacts.Phones.PERSON_ID + "=?", who);
                        contentResolver.delete(Contacts.ContactMethods.CONTENT_URI,
                                Contacts.ContactMethods.PERSON_ID + "=?", who);
                        contentResolver.delete(Contacts.Organizations.CONTENT_URI,
                                Contacts.Organizations.PERSON_ID + "=?", who);
                        contentResolver.delete(Contacts.GroupMembership.CONTENT_URI,
                                Contacts.GroupMembership.PERSON_ID + "=?", who);
                        writeDetails(entity, person, personId, value(entity, "CATEGORIES"));
                    }
                } catch (Throwable e) {
                    done = false;
                }
            }
            // errorCodeList must be at least as long as data.
            errorCodeList[i] = done ? ResultCode.TCC_ERR_NONE.toInt() : ResultCode.TCC_ERR_DATA_COMMAND_FAILED.toInt();
            all &= done;
        }
        return all;
    }

    private ContentValues personValues(ContactEntity entity) {
        ContentValues v = new ContentValues();
        // The name comes from FN, or else from N with semicolons turned into spaces and trimmed;
        // "Smith;John;;;" becomes "Smith John". An empty FN counts as absent, since value skips
        // empty values.
        String name = value(entity, "FN");
        if (name == null && value(entity, "N") != null) {
            name = value(entity, "N").replace(";", " ").trim();
        }
        // Stays null when the record has neither FN nor N.
        v.put(Contacts.People.NAME, name);
        v.put(Contacts.People.NOTES, value(entity, "NOTE"));
        // The person is starred only when X-FOCUS is exactly "1".
        v.put(Contacts.People.STARRED, "1".equals(value(entity, "X-FOCUS")) ? 1 : 0);
        return v;
    }

    private void writeDetails(ContactEntity entity, Uri person, long personId, String groups) {
        // Walks every line once. The cursor is advanced before the line is handled, so the loop
        // ends even when a line matches no branch.
        if (!entity.moveToFirst()) {
            return;
        }
        while (!entity.isAfterLast()) {
            VcardProperty p = entity.current();
            entity.moveToNext();
            String key = p.getPart(0);
            // Upper-cased in the US locale so that parameter matching ignores case and is not
            // changed by the device's locale.
            String params = p.getPart(1).toUpperCase(java.util.Locale.US);
            ContentValues v = new ContentValues();
            if ("TEL".equals(key)) {
                v.put(Contacts.Phones.NUMBER, p.getPart(2));
                // The first match wins, in the order CELL, WORK, HOME, else other. For example,
                // "WORK;CELL" is stored as mobile.
                v.put(Contacts.Phones.TYPE, params.contains("CELL") ? Contacts.Phones.TYPE_MOBILE
                        : params.contains("WORK") ? Contacts.Phones.TYPE_WORK
                        : params.contains("HOME") ? Contacts.Phones.TYPE_HOME : Contacts.Phones.TYPE_OTHER);
                contentResolver.insert(Uri.withAppendedPath(person, Contacts.People.Phones.CONTENT_DIRECTORY), v);
            } else if ("EMAIL".equals(key) || "ADR".equals(key) || "X-TC-IM".equals(key)) {
                // Email, postal address and IM lines all go to the contact-methods table and
                // differ only in kind.
                int kind = "EMAIL".equals(key) ? Contacts.KIND_EMAIL
                        : "ADR".equals(key) ? Contacts.KIND_POSTAL : Contacts.KIND_IM;
                v.put(Contacts.ContactMethods.KIND, kind);
                v.put(Contacts.ContactMethods.DATA, p.getPart(2));
                // Every contact method is stored with the home type, whatever its parameters say.
                v.put(Contacts.ContactMethods.TYPE, Contacts.ContactMethods.TYPE_HOME);
                if (kind == Contacts.KIND_IM) {
                    // The whole parameter string must equal an IMTYPE name, and its index is the
                    // predefined protocol number. "QQ" gives 4, while "QQ;PREF" matches nothing
                    // and is stored as FETION.
                    int protocol = Arrays.asList(IMTYPE).indexOf(params);
                    if (protocol >= 0) {
                        v.put(Contacts.ContactMethods.AUX_DATA,
                                Contacts.ContactMethods.encodePredefinedImProtocol(protocol));
                    } else {
                        fetionAddDefault(v);
                    }
                }
                contentResolver.insert(Uri.withAppendedPath(person,
                        Contacts.People.ContactMethods.CONTENT_DIRECTORY), v);
            } else if ("ORG".equals(key) || "TITLE".equals(key)) {
                // Each ORG or TITLE line gets its own work organization row, so a company and a
                // title end up in separate rows.
                v.put(Contacts.Organizations.PERSON_ID, personId);
                v.put(Contacts.Organizations.TYPE, Contacts.Organizations.TYPE_WORK);
                v.put("ORG".equals(key) ? Contacts.Organizations.COMPANY : Contacts.Organizations.TITLE, p.getPart(2));
                contentResolver.insert(Contacts.Organizations.CONTENT_URI, v);
            } else if ("PHOTO".equals(key)) {
                addPhotoDefault(person, p);
            }
        }
        if (groups != null) {
            ArrayList<String> names = new ArrayList<String>();
            // The CATEGORIES value is broken into group names by the inherited
            // interpretGroupNames.
            interpretGroupNames(groups, names);
            for (String name : names) {
                int groupId = groupDao.getGroupId(name);
                // An unknown name creates the group and reloads the list. If creation returns a
                // negative id, no membership is added for that name.
                if (groupId < 0) {
                    groupId = (int) groupDao.createGroup(name);
                    groupDao.readAllGroups();
                }
                if (groupId >= 0) {
                    groupDao.addGroupMember(personId, groupId);
                }
            }
        }
    }

    @Override
    public int deleteAll() {
        try {
            // Returns 1 when at least one person was deleted, 0 when none were, and 2 when the
            // delete threw.
            return contentResolver.delete(Contacts.People.CONTENT_URI, null, null) > 0 ? 1 : 0;
        } catch (Throwable e) {
            return 2;
        }
    }

    @Override
    public String queryNameById(String id) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Contacts.People.CONTENT_URI, new String[] {Contacts.People.NAME},
                    Contacts.People._ID + "=?", new String[] {id}, null);
            // Null when the id matches no person or the query fails.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public ContactEntity[] queryBatch(String[] id) {
        // The plain batch query returns full cards, photo line included.
        return queryBatch(id, ContactFilter.FILTER_CONTACT_ALL);
    }

    @Override
    public String lookupFirstContactNameByPhone(String phoneNumber) {
        // A two-step lookup: phone number to person id, then id to name.
        String id = lookupFirstContactIDByPhone(phoneNumber);
        return id == null ? null : queryNameById(id);
    }

    @Override
    public String lookupFirstContactIDByPhone(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Contacts.Phones.CONTENT_URI, new String[] {Contacts.Phones.PERSON_ID},
                    Contacts.Phones.NUMBER + "=?", new String[] {phoneNumber}, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ---------------------------------------------------------------- queries

    @Override
    public ContactEntity[] queryContactsOnlyPhoto(List<String> contactIDs) {
        // Only contacts that have a photo produce a card, so the result can be shorter than
        // contactIDs.
        List<ContactEntity> list = new ArrayList<ContactEntity>();
        for (String id : contactIDs) {
            ArrayList<VcardProperty> lines = new ArrayList<VcardProperty>();
            queryPhotoToList(lines, id);
            if (!lines.isEmpty()) {
                ContactCard card = new ContactCard();
                card.setId(id);
                card.addLines(lines);
                card.markHasPhoto();
                list.add(card);
            }
        }
        return list.toArray(new ContactEntity[0]);
    }

    @Override
    public ContactEntity[] queryBatch(String[] contactIDs, ContactFilter filter) {
        // contactIDs must not be null, because Arrays.asList throws on a null array.
        return query(Arrays.asList(contactIDs), filter).toArray(new ContactEntity[0]);
    }

    @Override
    public List<ContactEntity> queryBatch(List<String> contactIDs, ContactFilter filter) {
        return query(contactIDs, filter);
    }

    @Override
    public List<ContactEntity> queryBatch() {
        // Reads full cards for every person id.
        return query(getAllEntityId(null, false), ContactFilter.FILTER_CONTACT_ALL);
    }

    @Override
    public LinkedList<ContactEntity> queryBatch(List<String> contactIDs, ContactFilter filter,
            AtomicInteger contactTotalCount) {
        LinkedList<ContactEntity> list = new LinkedList<ContactEntity>(query(contactIDs, filter));
        if (contactTotalCount != null) {
            // Adds the number of cards read to the caller's running total.
            contactTotalCount.addAndGet(list.size());
        }
        return list;
    }

    @Override
    protected List<ContactEntity> query(List<String> contactIDs, ContactFilter filter) {
        List<ContactEntity> result = new ArrayList<ContactEntity>();
        // A null id list yields an empty result rather than an error.
        if (contactIDs == null) {
            return result;
        }
        for (String id : contactIDs) {
            try {
                // A contact whose reading fails is skipped, and the remaining ids are still read.
                ContactCard card = queryOne(id, filter);
                if (card != null) {
                    result.add(card);
                }
            } catch (Throwable e) {
                new StringBuilder("query ").append(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Builds one card from separate queries on the people, phones, contact methods and
     * organizations tables, then adds group names and the photo. Returns null when no person has
     * that id.
     */
    private ContactCard queryOne(String id, ContactFilter filter) {
        String[] who = {id};
        Cursor c = contentResolver.query(Contacts.People.CONTENT_URI, new String[] {
                Contacts.People.NAME, Contacts.People.NOTES, Contacts.People.STARRED
        }, Contacts.People._ID + "=?", who, null);
        ContactCard card = new ContactCard();
        card.setId(id);
        try {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            // Every card gets an FN line, which is empty when the name is null. The display-name
            // filter stops here with that single line.
            card.addProperty(line("FN", "", c.getString(0) == null ? "" : c.getString(0)));
            if (filter == ContactFilter.FILTER_CONTACT_ONLY_DISPLAY_NAME) {
                return card;
            }
            if (c.getString(1) != null) {
                card.addProperty(line("NOTE", "", c.getString(1)));
            }
            // Writes X-FOCUS only for starred people, matching how personValues reads it back.
            if (c.getInt(2) == 1) {
                card.addProperty(line("X-FOCUS", "", "1"));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        c = contentResolver.query(Contacts.Phones.CONTENT_URI, new String[] {Contacts.Phones.NUMBER, Contacts.Phones.TYPE},
                Contacts.Phones.PERSON_ID + "=?", who, null);
        while (c != null && c.moveToNext()) {
            int type = c.getInt(1);
            // Mobile, work and home map back to CELL, WORK and HOME. Every other type becomes
            // VOICE, which writeDetails stores as other.
            card.addProperty(line("TEL", type == Contacts.Phones.TYPE_MOBILE ? "CELL"
                    : type == Contacts.Phones.TYPE_WORK ? "WORK" : type == Contacts.Phones.TYPE_HOME ? "HOME" : "VOICE",
                    c.getString(0)));
        }
        close(c);
        c = contentResolver.query(Contacts.ContactMethods.CONTENT_URI, new String[] {
                Contacts.ContactMethods.KIND, Contacts.ContactMethods.DATA, Contacts.ContactMethods.AUX_DATA
        }, Contacts.ContactMethods.PERSON_ID + "=?", who, null);
        while (c != null && c.moveToNext()) {
            int kind = c.getInt(0);
            if (kind == Contacts.KIND_EMAIL) {
                // Emails get INTERNET parameters and postal addresses HOME. writeDetails ignores
                // both when writing them back.
                card.addProperty(line("EMAIL", "INTERNET", c.getString(1)));
            } else if (kind == Contacts.KIND_POSTAL) {
                card.addProperty(line("ADR", "HOME", c.getString(1)));
            } else if (kind == Contacts.KIND_IM) {
                VcardProperty im = line("X-TC-IM", "", c.getString(1));
                Object protocol = Contacts.ContactMethods.decodeImProtocol(c.getString(2));
                // decodeImProtocol yields an Integer only for a predefined protocol. Anything else
                // is passed on as -1, so fetionqueryDefault names it FETION.
                fetionqueryDefault(protocol instanceof Integer ? (Integer) protocol : -1, im);
                card.addProperty(im);
            }
        }
        close(c);
        c = contentResolver.query(Contacts.Organizations.CONTENT_URI, new String[] {
                Contacts.Organizations.COMPANY, Contacts.Organizations.TITLE
        }, Contacts.Organizations.PERSON_ID + "=?", who, null);
        // One organization row can yield both an ORG and a TITLE line.
        while (c != null && c.moveToNext()) {
            if (c.getString(0) != null) {
                card.addProperty(line("ORG", "", c.getString(0)));
            }
            if (c.getString(1) != null) {
                card.addProperty(line("TITLE", "", c.getString(1)));
            }
        }
        close(c);
        String groups = groupDao.getGroupNames(id);
        // A CATEGORIES line is added only when the person belongs to at least one group.
        if (groups != null && groups.length() > 0) {
            card.addProperty(line("CATEGORIES", "", groups));
        }
        ArrayList<VcardProperty> photo = new ArrayList<VcardProperty>();
        queryPhotoToList(photo, id);
        if (!photo.isEmpty()) {
            // The photo bytes are kept on the card under every filter except display-name-only,
            // which returns earlier. The PHOTO line itself is added only for the full filter.
            card.markHasPhoto();
            card.setPhotoBytes(photo.get(0).getRawValue());
            if (filter == ContactFilter.FILTER_CONTACT_ALL) {
                card.addLines(photo);
            }
        }
        return card;
    }

    // ---------------------------------------------------------------- photos (by person id)

    @Override
    public List<String> getAllEntityIdWithPhoto() {
        List<String> ids = new ArrayList<String>();
        // Reads every contact's photo in full just to test whether one exists.
        for (String id : getAllEntityId(null, false)) {
            if (getContactPhoto(id) != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    @Override
    public byte[] getContactPhoto(String photoID) {
        // photoID is a person id. A non-numeric id, a missing photo or an empty stream all give
        // null.
        InputStream in = null;
        try {
            in = Contacts.People.openContactPhotoInputStream(contentResolver,
                    ContentUris.withAppendedId(Contacts.People.CONTENT_URI, Long.parseLong(photoID)));
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the stream 4096 bytes at a time until read returns no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.size() > 0 ? out.toByteArray() : null;
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // nothing to release
            }
        }
    }

    @Override
    public String addContactPhoto(String rawcontactId, byte[] photoBytes) {
        // Adding and updating a photo are the same write here, and the person id is returned as
        // the new photo's id.
        return updateContactPhoto(rawcontactId, photoBytes) ? rawcontactId : null;
    }

    @Override
    public boolean addContactPhotoBatch(List<PhotoRecord> photoRecords) {
        boolean all = true;
        for (PhotoRecord record : photoRecords) {
            // Each record's label is taken as the person id. The batch result is true only if
            // every write succeeded.
            all &= updateContactPhoto(record.getLabel(), record.getData());
        }
        return all;
    }

    @Override
    public boolean updateContactPhoto(String photoID, byte[] image) {
        try {
            Contacts.People.setPhotoData(contentResolver,
                    ContentUris.withAppendedId(Contacts.People.CONTENT_URI, Long.parseLong(photoID)), image);
            // True means only that setPhotoData did not throw.
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean delContactPhotoBatch(List<String> photoIDs) {
        boolean all = true;
        for (String id : photoIDs) {
            // Deleting writes null photo data over each person's photo.
            all &= updateContactPhoto(id, null);
        }
        return all;
    }

    // ---------------------------------------------------------------- helpers

    private static String value(ContactEntity entity, String name) {
        // Returns the first non-empty value of the named line, scanning from the first line. It
        // moves the entity's line cursor, which is why writeDetails rewinds with moveToFirst
        // before walking the lines.
        if (!entity.moveToFirst()) {
            return null;
        }
        while (!entity.isAfterLast()) {
            VcardProperty p = entity.current();
            entity.moveToNext();
            if (name.equals(p.getPart(0)) && p.getPart(2).length() > 0) {
                return p.getPart(2);
            }
        }
        return null;
    }

    /**
     * Part 0 is the field name, part 1 the parameters and part 2 the value, the same layout
     * writeDetails reads.
     */
    private static VcardProperty line(String name, String params, String value) {
        VcardProperty p = new VcardProperty();
        p.appendPart(0, name);
        p.appendPart(1, params);
        p.appendPart(2, value);
        return p;
    }

    private static void close(Cursor c) {
        // Accepts the null cursor that a failed or empty query may return.
        if (c != null) {
            c.close();
        }
    }
}
