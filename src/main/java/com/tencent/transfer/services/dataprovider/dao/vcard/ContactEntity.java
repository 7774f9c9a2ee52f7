package com.tencent.transfer.services.dataprovider.dao.vcard;

import java.util.List;

/**
 * One record of a backup (contact, SMS, call log, calendar ...) held as a list of vCard properties
 * with a cursor over them. The key is the record's id in its database.
 */
public interface ContactEntity {

    /**
     * Record kinds, as getRecordType returns them. Each list record class stands for one data
     * type: PlainRecordList for SMS, NoteRecordList for the call log, ContentRecordList for the
     * calendar, so those pairs share a value.
     */
    final class RecordType {
        public static final int CONTACT = 0;
        public static final int SMS = 1;
        public static final int PLAIN = SMS;
        public static final int CALLLOG = 2;
        public static final int NOTE = CALLLOG;
        public static final int CALENDAR = 3;
        public static final int CONTENT = CALENDAR;
        public static final int CHECKED = 4;

        private RecordType() {
        }
    }

    /** Which columns a contact query reads. */
    enum ContactFilter {
        FILTER_CONTACT_ALL,
        FILTER_CONTACT_ALL_WITH_PHOTO_MD5,
        FILTER_CONTACT_ONLY_DISPLAY_NAME
    }

    /** Which lines a checksum covers. */
    enum ContentFilter {
        FILTER_ALL
    }

    int getRecordType();

    int getChecksum();

    String getKey();

    void setKey(String key);

    VcardProperty getCurrentProperty();

    boolean moveToNext();

    boolean moveToFirst();

    void addProperty(VcardProperty property);

    boolean isAfterLast();

    boolean isValid();

    List<Integer> getIndexes();

    default int type() {
        return getRecordType();
    }

    default String getId() {
        return getKey();
    }

    default void setId(String id) {
        setKey(id);
    }

    default VcardProperty current() {
        return getCurrentProperty();
    }

    default VcardProperty nextProperty() {
        return getCurrentProperty();
    }

    default boolean moveNext() {
        return moveToNext();
    }

    default boolean isExhausted() {
        return isAfterLast();
    }

    default boolean isEnd() {
        return isAfterLast();
    }

    default boolean advance() {
        return moveToNext();
    }

    default VcardProperty getCurrent() {
        return getCurrentProperty();
    }

    default VcardProperty currentProperty() {
        return getCurrentProperty();
    }

    default String getEntityId() {
        return getId();
    }

    default void setEntityId(String id) {
        setId(id);
    }

    /** Display name of a contact record (FN, else N), "" when it has none. */
    default String getName() {
        return com.tencent.transfer.services.dataprovider.dao.util.VCardNames.getDisplayName(this);
    }

    /** Type id of the record in a backup file. */
    String getTypeId();

    void setTypeId(String typeId);
}
