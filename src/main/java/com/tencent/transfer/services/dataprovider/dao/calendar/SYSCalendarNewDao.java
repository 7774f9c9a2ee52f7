/*
 * Converts events in the Android system calendar to and from ContactEntity records made of
 * VcardProperty entries, where part 0 holds a tag name such as SUMMARY and part 2 holds its value.
 * Reading goes row by row: a subclass cursor is handed to doReadCalendars, and
 * assemblyCalendarData maps each row's columns into properties and pulls reminder text from a
 * ReminderDaoBase. Writing inserts one event through the ContentResolver at the shared static
 * calanderEventURI and then saves its reminders under the new row id. Deletion sends the ids to
 * the provider in chunks of 250 as an "IN" selection. Subclasses supply the cursors, the
 * column-index mapping and the ContentValues, and the static factory picks which subclass is
 * created.
 */
package com.tencent.transfer.services.dataprovider.dao.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dmfs.rfc5545.Duration;

import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.util.DaoUtil;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContentRecordList;
import com.tencent.transfer.services.dataprovider.dao.vcard.ResultCode;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.wscl.common.util.Md5Util;
import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.device.DeviceInfo;

public abstract class SYSCalendarNewDao implements DataDao {

    protected static final String TAG = "SYSCalendarNewDao";

    /**
     * Static, so it is shared by every instance. add and delete both use it, so it must be set
     * before either is called.
     */
    protected static Uri calanderEventURI;

    protected ContentResolver mContentResolver;

    protected CalendarDaoBase mCalendarAcc = null;

    protected ReminderDaoBase mCalendarReminder = null;

    /**
     * Android 4.0 (SDK 14) is the split point: the account DAO and the reminder DAO are chosen by
     * the same check that getIDao uses.
     */
    protected SYSCalendarNewDao(Context context) {
        mContentResolver = context.getContentResolver();
        // 判断sdk版本号(calendar在4.0以上和以下要用不同的字段才能找到系统的日历账户) sdk 14 是android的4.0
        if (DeviceInfo.isSdkAtLeast14()) {
            mCalendarAcc = new CalendarContractAccountDao(context);
            mCalendarReminder = new ReminderDao(context);
        }
        else {
            mCalendarAcc = new LegacyCalendarAccountDao(context);
            mCalendarReminder = new LegacyReminderDao(context);
        }
    }

    /**
     * Returns the subclass for the running SDK, so the subclass and the helper DAOs its
     * constructor builds always match.
     */
    public static DataDao getIDao(Context context) {
        if (DeviceInfo.isSdkAtLeast14()) {
            return new SYSCalendarNewDaoV4Up(context);
        }
        else {
            return new SYSCalendarNewDaoV4Below(context);
        }

    }

    /**
     * Builds a fingerprint from the DTSTART, DURATION and SUMMARY values only. It walks the
     * entity's properties and leaves the entity positioned after its last property. Returns null
     * for a null or invalid entity.
     */
    public String caculateKeyFieldsMd5(ContactEntity entity) {
        String md5;

        String allKeyFields = null;
        if (entity == null) {
            return null;
        }

        if (!entity.isValid()) {
            return null;
        }

        String strDTSTART = null;
        String strDURATION = null;
        String strSUMMARY = null;
        VcardProperty property = null;
        String strTagName = null;
        String strTagValue = null;

        // When a tag appears more than once, the later value overwrites the earlier one.
        // Properties with no tag name or no value are skipped.
        while (!entity.isAfterLast()) {
            property = entity.currentProperty();
            entity.moveNext();

            if (null != property) {
                strTagName = property.getPart(0);

                if (null == strTagName) {
                    continue;
                }

                strTagValue = property.getPart(2);
                if (null == strTagValue) {
                    continue;
                }

                if (strTagName.equals("DTSTART")) {
                    strDTSTART = strTagValue;
                }
                else if (strTagName.equals("DURATION")) {
                    strDURATION = strTagValue;
                }
                else if (strTagName.equals("SUMMARY")) {
                    strSUMMARY = strTagValue;
                }
            }
        }

        // A missing field is appended as the text "null". For example, DTSTART "A", no DURATION
        // and SUMMARY "B" hash the string "AnullB".
        allKeyFields = new StringBuilder().append(strDTSTART).append(strDURATION).append(strSUMMARY).toString();
        try {
            // Every Java platform supports UTF-8, so the catch branch below is not expected to
            // run.
            md5 = Md5Util.getMd5String(allKeyFields.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            md5 = null;
            e.printStackTrace();
        }

        return md5;
    }

    /**
     * Fetches the _ID of every event that getNormalCursor returns, with no selection, and compares
     * each one as a string against id. A null id or an IllegalArgumentException from the query
     * gives false.
     */
    public boolean isExisted(String id) {
        boolean ret = false;
        Cursor cursor = null;
        try {
            cursor = getNormalCursor(new String[] { CalendarContract.Events._ID }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (id != null && id.equals(cursor.getString(0))) {
                        ret = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }

        }
        catch (IllegalArgumentException e) {
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return ret;
    }

    /**
     * Returns an empty list for a null or empty cursor. Otherwise it adds one entry per row, and a
     * row that fails assembly adds a null entry.
     */
    protected List<ContactEntity> doReadCalendars(Cursor cursor, ReminderDaoBase reminderDao) {
        List<ContactEntity> list = new ArrayList<ContactEntity>();
        if (null == cursor || !cursor.moveToFirst()) {
            return list;
        }

        do {
            final ContactEntity calendar = assemblyCalendarData(cursor, reminderDao);
            list.add(calendar);
        } while (cursor.moveToNext() && !cursor.isAfterLast());

        return list;
    }

    /**
     * Set by mapColumnIndex. assemblyCalendarData returns null while it is false, and the index
     * fields below stay -1 until they are mapped.
     */
    protected boolean columnIndexMapped = false;

    protected int index_id = -1;

    protected int index_title = -1;

    protected int index_event_location = -1;

    protected int index_desc = -1;

    protected int index_event_status = -1;

    protected int index_dtstart = -1;

    protected int index_dtend = -1;

    protected int index_eventtimezone = -1;

    protected int index_duration = -1;

    protected int index_allday = -1;

    protected int index_hasalarm = -1;

    protected int index_rrule = -1;

    /**
     * Called for every row before any column is read, so implementations must set the index fields
     * and columnIndexMapped.
     */
    protected abstract void mapColumnIndex(Cursor cursor);

    protected abstract Cursor queryData(String selectionClause, String[] selectionArgs);

    /**
     * Emits properties in this order: SUMMARY, LOCATION, DESCRIPTION, STATUS, DTSTART, DTEND,
     * X-TIMEZONE, DURATION, X-ALLDAYEVENT, X-ALARM, RRULE. Text fields are skipped when empty, and
     * STATUS, DTSTART, DTEND and X-ALLDAYEVENT are always emitted.
     */
    protected ContactEntity assemblyCalendarData(Cursor cursor, ReminderDaoBase reminderDao) {
        if (null == cursor) {
            return null;
        }
        mapColumnIndex(cursor);
        if (!columnIndexMapped) {
            return null;
        }

        VcardProperty property = null;
        ContentRecordList contentRecords = new ContentRecordList();
        try {
            String key = cursor.getString(index_id);
            // The event _id becomes the record key and is later parsed as the reminder event id,
            // so a row without one produces no record.
            if (null == key) {
                return null;
            }
            contentRecords.setKey(key);

            String title = cursor.getString(index_title);
            if (!TextUtils.isEmpty(title)) {
                property = new VcardProperty();
                property.appendPart(0, "SUMMARY");
                property.appendPart(2, title);
                addRecord(contentRecords, property);
            }
            String location = cursor.getString(index_event_location);
            if (!TextUtils.isEmpty(location)) {
                property = new VcardProperty();
                property.appendPart(0, "LOCATION");
                property.appendPart(2, location);
                addRecord(contentRecords, property);
            }

            String description = cursor.getString(index_desc);
            if (!TextUtils.isEmpty(description)) {
                property = new VcardProperty();
                property.appendPart(0, "DESCRIPTION");
                property.appendPart(2, description);
                addRecord(contentRecords, property);
            }

            // STATUS

            property = new VcardProperty();
            property.appendPart(0, "STATUS");
            // Status codes other than the three system constants leave the default "CONFIRMED".
            int status = cursor.getInt(index_event_status);
            String sStatus = "CONFIRMED";
            switch (status) {
                case Events.STATUS_TENTATIVE:
                    sStatus = "TENTATIVE";
                    break;
                case Events.STATUS_CONFIRMED:
                    sStatus = "CONFIRMED";
                    break;
                case Events.STATUS_CANCELED:
                    sStatus = "CONCELLED";
                    break;
                // 其他值不是系统定义的状态
                default:
                    break;
            }
            property.appendPart(2, sStatus);
            addRecord(contentRecords, property);

            property = new VcardProperty();
            property.appendPart(0, "DTSTART");
            long dtstart = cursor.getLong(index_dtstart);
            property.appendPart(2, DaoUtil.formatTime(dtstart));
            addRecord(contentRecords, property);

            // DTEND is always added, but it has a value part only when the stored end is non-zero
            // or can be derived from DURATION.
            VcardProperty dtendProperty = new VcardProperty();
            dtendProperty.appendPart(0, "DTEND");
            long dtend = cursor.getLong(index_dtend);
            // A stored end of 0 means no end time, which happens for example when the event is
            // defined by a duration instead.
            if (0L != dtend) {
                dtendProperty.appendPart(2, DaoUtil.formatTime(dtend));
            }

            String eventtz = cursor.getString(index_eventtimezone);

            VcardProperty timezoneProperty = null;
            if (!TextUtils.isEmpty(eventtz)) {
                timezoneProperty = new VcardProperty();
                timezoneProperty.appendPart(0, "X-TIMEZONE");
                // The zone id is sent with a prefix, so "Asia/Shanghai" becomes
                // "TZID=Asia/Shanghai".
                timezoneProperty.appendPart(2, "TZID=" + eventtz);
            }

            // DURATION
            String duration = cursor.getString(index_duration);
            VcardProperty durationProperty = null;
            if (!TextUtils.isEmpty(duration)) {
                durationProperty = new VcardProperty();
                durationProperty.appendPart(0, "DURATION");
                durationProperty.appendPart(2, duration);
                // no stored end time: derive it from the start time plus the duration
                if (0L == dtend) {
                    try {
                        // Parses the RFC 5545 duration into milliseconds. For example, "PT1H"
                        // gives 3600000, so DTEND becomes dtstart + 3600000. A parse failure is
                        // reported, and DTEND is left without a value.
                        long time = Duration.parse(duration).toMillis();
                        dtendProperty.appendPart(2, DaoUtil.formatTime(dtstart + time));
                    }
                    catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
            }

            // These properties are added only after the duration step, because DTEND may have just
            // received its derived value. addRecord drops the null timezone and duration
            // properties.
            addRecord(contentRecords, dtendProperty);
            addRecord(contentRecords, timezoneProperty);
            addRecord(contentRecords, durationProperty);

            String rrule = cursor.getString(index_rrule);
            VcardProperty rruleProperty = null;
            if (!TextUtils.isEmpty(rrule)) {
                rruleProperty = new VcardProperty();
                rruleProperty.appendPart(0, "RRULE");
                rruleProperty.appendPart(2, rrule);
            }

            property = new VcardProperty();
            property.appendPart(0, "X-ALLDAYEVENT");
            int allday = cursor.getInt(index_allday);
            // The all-day flag is sent as its integer text, for example "1".
            property.appendPart(2, String.valueOf(allday));
            addRecord(contentRecords, property);

            // Integer.valueOf throws for a non-numeric key. That exception is caught below, and
            // the whole record becomes null.
            property = contructReminders(reminderDao, Integer.valueOf(key));
            addRecord(contentRecords, property);

            addRecord(contentRecords, rruleProperty);

            return contentRecords;
        }
        catch (Throwable e) {
            // Any failure while reading columns or reminders ends in a null record instead of a
            // partial one.
            new StringBuilder().append("assemblyCalendarData(), ").append(CrashReporter.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Null properties are dropped here, so callers can pass optional properties without checking
     * them.
     */
    protected void addRecord(ContentRecordList contentRecords, VcardProperty property) {
        if (null != contentRecords) {
            if (null != property) {
                contentRecords.addProperty(property);
            }
        }
    }

    /**
     * Wraps the reminder DAO's text for the event as an X-ALARM property. Returns null when that
     * text is empty.
     */
    protected VcardProperty contructReminders(ReminderDaoBase reminderDao, int eventId) {
        VcardProperty property = null;
        final String result = reminderDao.getReminders(eventId);
        if (!TextUtils.isEmpty(result)) {
            property = new VcardProperty();
            property.appendPart(0, "X-ALARM");
            property.appendPart(2, result);
        }
        return property;
    }

    /**
     * Single-record query methods are not implemented and always return null.
     */
    @Deprecated
    public List<?> query() {
        return null;
    }

    public ContactEntity query(String key) {
        return null;
    }

    public ContactEntity query(String key, ContactEntity.ContactFilter filter) {
        return null;
    }

    /**
     * getContentValues builds the event row and writes the alarm text into alarmBuilder. After the
     * insert, the new id parsed from the returned URI is used to save the reminders. Returns that
     * id as a string, or null when the entity is null, the values are null, the insert returns no
     * URI, or any exception occurs.
     */
    public String add(ContactEntity entity) {
        String ret = null;
        if (entity == null) {
            return null;
        }
        StringBuilder alarmBuilder = new StringBuilder();
        try {
            ContentValues values = getContentValues(entity, alarmBuilder);
            if (values == null) {
                return null;
            }
            Uri uri = mContentResolver.insert(calanderEventURI, values);
            if (uri != null) {
                long id = ContentUris.parseId(uri);
                // Reminders refer to the event by its id, so they can only be written after the
                // insert has produced one.
                insertReminders(id, alarmBuilder.toString());
                ret = id + "";
            }
        }
        catch (Exception e) {
            String errorMsg = "add(), ";
            new StringBuilder().append(errorMsg).append(e.toString());
        }

        return ret;
    }

    protected abstract ContentValues getContentValues(ContactEntity contact, StringBuilder alarmBuilder);

    /**
     * Goes to the reminder DAO that the constructor chose for this SDK level.
     */
    protected void insertReminders(long eventId, String reminders) {
        mCalendarReminder.saveReminders(eventId, reminders);
    }

    /**
     * 支持批量添加
     */
    @Override
    public boolean add(List<ContactEntity> entities, List<String> retIds, int[] retCodes) {
        // Inserts the entities one at a time. retIds gets one entry per entity, null on failure,
        // and retCodes must have at least entities.size() slots. Always returns true, so per-item
        // results are read from retCodes.
        int count = entities.size();
        String ret = null;
        for (int i = 0; i < count; i++) {
            ret = add(entities.get(i));
            retIds.add(ret);
            if (ret == null) {
                retCodes[i] = ResultCode.TCC_ERR_DATA_COMMAND_FAILED.toInt();
            }
            else {
                retCodes[i] = ResultCode.TCC_ERR_NONE.toInt();
            }
        }
        return true;
    }

    @Override
    public boolean update(List<ContactEntity> entity, int[] ret) {
        return false;
    }

    public int update(ContactEntity entity) {
        return 0;
    }

    /**
     * 批量删除
     */
    public int delete(String[] ids) {
        // Returns 0 for a null or empty array, 1 when every chunk deletes at least one row, and 2
        // at the first chunk that deletes nothing or throws. Chunks deleted before a failure stay
        // deleted.
        int ret = 2;
        if (ids != null && ids.length > 0) {
            List<String> allSelectionIdsList = Arrays.asList(ids);
            int idsLen = allSelectionIdsList.size();
            boolean deleteResult = true;
            // Splits the ids into chunks of 250. For example, 600 ids give the ranges 0-250,
            // 250-500 and 500-600.
            for (int startIndex = 0; startIndex < allSelectionIdsList.size(); startIndex += 250) {
                int endIndex = startIndex + 250;
                if (endIndex > idsLen) {
                    endIndex = idsLen;
                }
                List<String> partSelectionIdsList = allSelectionIdsList.subList(startIndex, endIndex);

                try {
                    String selectionStrings = getSelectionStrings("_id", partSelectionIdsList.toArray(new String[0]));
                    if (selectionStrings != null) {
                        int count = mContentResolver.delete(calanderEventURI, selectionStrings, null);
                        // A chunk counts as successful when any of its rows is removed, even if
                        // some of its ids no longer exist.
                        if (count <= 0) {
                            deleteResult = false;
                            ret = 2;
                            break;
                        }
                    }

                }
                catch (Throwable e) {

                    new StringBuilder().append("delete Throwable ").append(e.getMessage());
                    deleteResult = false;
                    ret = 2;
                    break;
                }

            }

            if (deleteResult) {
                ret = 1;
            }
        }
        else {
            ret = 0;
        }
        return ret;
    }

    @Override
    public int deleteAll() {
        // Deletes by the ids from getAllIds. A null id list returns 2, an empty list returns 0
        // through delete, and any throwable returns 2.
        int ret = 2;
        try {
            List<String> datas = getAllIds();
            if (null == datas) {
                return ret;
            }
            String[] arrs = datas.toArray(new String[0]);
            ret = delete(arrs);
        }
        catch (Throwable e) {

            new StringBuilder().append("delete Throwable ").append(e.getMessage());
            ret = 2;
        }

        return ret;
    }

    public int delete(String id) {
        return 0;
    }

    /**
     * Returns null when the cursor is null. If an exception occurs while reading, it returns the
     * ids collected up to that point.
     */
    public List<String> getAllIds() {
        Cursor cursor = null;
        List<String> list = new ArrayList<String>();
        try {
            cursor = getNormalCursor(new String[] { CalendarContract.Events._ID }, null, null, null);
            if (null == cursor) {
                return null;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String id = cursor.getString(0);
                list.add(id);
                cursor.moveToNext();
            }
        }
        catch (Throwable e) {
            new StringBuilder().append("queryNumber Throwable=").append(e.toString());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public abstract List<String> getAllEntityId(List<String> listKeyFields, boolean isGreaterThanZero);

    @Override
    public abstract int queryNumber();

    @Override
    public String queryNameById(String key) {

        return null;
    }

    /**
     * Cursor获取范围
     */
    protected abstract Cursor getNormalCursor(String[] selectColumns, String selectColumn, String[] selectArgs,
            String accountName);

    @Override
    public abstract ContactEntity[] queryBatch(String[] ids);

    /**
     * Builds a selection such as "_id IN (11,32)" from field "_id" and values {"11","32"}. Each
     * value is appended as is, without quotes, followed by a comma, and the last comma is then
     * replaced with ')'. Returns null for a null or empty array. The capacity is only an initial
     * size estimate.
     */
    protected final String getSelectionStrings(String field, String[] values) {
        if (values == null || 0 == values.length) {
            return null;
        }
        int length = values.length;
        /** 开始创建字符串，输入的String字符串数量有可能比较大，所以一次性分配空间 **/
        StringBuilder builder = new StringBuilder(length * 5 + 19);
        final String selectionIn = " IN (";
        if (length > 0) {
            /** 字符串示例"_id IN (11,32) **/
            builder.append(field);
            builder.append(selectionIn);
            for (String value : values) {
                builder.append(value);
                builder.append(',');
            }
            builder.setCharAt(builder.length() - 1, ')');
        }
        return builder.toString();
    }

    public abstract List<String> getKeyFieldsMd5();
}
