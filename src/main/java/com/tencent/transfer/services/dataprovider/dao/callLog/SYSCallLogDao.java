/*
 * Maps call-log entries on Android to and from ContactEntity property streams, using the system
 * call-log content provider through a ContentResolver taken from the Context given to the
 * constructor. getIDao hands out one shared DAO kept in DaoManager, building a SYSCallLogDaoV2
 * when none is cached. Reads return row ids as strings, either for every entry or only for entries
 * whose number matches a list of phone numbers. add and update walk an entity's properties, keyed
 * by part 0 with the value in part 2, into ContentValues before one insert or update. Deletes go
 * through id lists turned into "_id IN (...)" clauses in blocks.
 */
package com.tencent.transfer.services.dataprovider.dao.callLog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.tencent.transfer.services.dataprovider.dao.contract.ContactLookup;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDaoFactory;
import com.tencent.transfer.services.dataprovider.dao.adaptive.core.DaoManager;
import com.tencent.transfer.services.dataprovider.dao.util.DaoUtil;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.ResultCode;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base for call-log DAOs: the shared id query, delete, add and update logic lives here, while
 * subclasses supply the selection/sort id query and getAllTime. The two HTC fields are read only
 * by add; while htcRawContactIDColumnExist is false the extra contact-id column is never written.
 */
public abstract class SYSCallLogDao implements DataDao {
    private static final String TAG = "SYSCallLogDao";

    protected ContentResolver contentResolver = null;

    protected Context context = null;

    protected String mHtcExtendedColumnName = null;
    protected boolean htcRawContactIDColumnExist = false;

    /**
     *
     * 函数功能说明 : 构造函数
     *
     * @param context
     *            参数含义 : 接口context
     */
    public SYSCallLogDao(Context context) {

        super();
        contentResolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * The cached DAO from DaoManager is consulted only when the app's package is
     * com.tencent.transfer. In any other package, or when nothing is cached yet, a new
     * SYSCallLogDaoV2 is built and stored in DaoManager, so the next call from the main package
     * reuses it.
     */
    public static DataDao getIDao(Context context) {
        DataDao idao = null;
        String packageName = context.getPackageName();
        if (packageName.equals("com.tencent.transfer")) {
            idao = DaoManager.getInstance(context).getCallLogDao();
        }
        if (idao == null) {
            idao = new SYSCallLogDaoV2(context);
            DaoManager.getInstance(context).setCallLogDao(idao);
        }
        return idao;
    }

    /*
     * 函数功能说明 : 获取通话记录的ID，isQueryByNum为true时按号码查询
     *
     * @return 通话记录的ID列表，出错时返回null
     */
    @Override
    public List<String> getAllEntityId(List<String> selectionArgs, boolean isQueryByNum) {
        // Ids are collected in the order the provider returns them, newest call first, because of
        // the "date DESC" sort.
        ArrayList<String> strCallLogs = new ArrayList<String>();
        Cursor cursor = null;
        if (!isQueryByNum) {
            try {
                cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[] {
                        "_id"
                }, null, null, "date DESC");

                // A null cursor means the provider could not be queried; null is returned, as on
                // any exception, so callers can tell failure apart from an empty log.
                if (cursor == null) {
                    return null;
                }

                int nCount = cursor.getCount();

                for (int i = 0; i < nCount; i++) {
                    cursor.moveToPosition(i);
                    String strEntityId = String.valueOf(cursor.getLong(0));
                    strCallLogs.add(strEntityId);
                }

            } catch (IllegalArgumentException ex) {
                new StringBuilder("getAllEntityId(String[] selectionArgs, boolean isQueryByNum):").append(ex
                        .getMessage());
                return null;
            } catch (Throwable e) {
                new StringBuilder("getAllEntityId(String[] selectionArgs, boolean isQueryByNum):").append(e
                        .getMessage());
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // Numbers are matched in blocks of at most 900 OR-ed PHONE_NUMBERS_EQUAL terms, which
            // keeps each query's bound argument count within SQLite's limit. For example, 2000
            // numbers give two full blocks covering indices 1100..1999 and 200..1099, then a last
            // block covering indices 0..199.
            StringBuilder selection = null;
            if (selectionArgs != null) {
                int nSize = selectionArgs.size();
                int nMaxInBlockCount = 900;
                int nCircleNum = nSize / nMaxInBlockCount;
                int nLastBlockCount = nSize % nMaxInBlockCount;
                if (nCircleNum > 0) {
                    // The buffer is sized for about 46 characters per term. It is reused for every
                    // block and cleared before each one.
                    selection = new StringBuilder(46 * nMaxInBlockCount);//每个条件约46个字符
                } else {
                    selection = new StringBuilder(46 * nLastBlockCount);
                }
                // Full blocks are taken from the end of the list backwards. Block c covers indices
                // nLastBlockCount + c*900 up to nLastBlockCount + c*900 + 899, so the leftover
                // indices at the front stay for the last block.
                while (--nCircleNum >= 0) {
                    try {
                        String[] strs = new String[nSize];
                        for (int kk = 0; kk < nMaxInBlockCount; kk++) {
                            strs[kk] = selectionArgs.get(nLastBlockCount + kk + nCircleNum * nMaxInBlockCount);
                        }
                        String[] queryArgs = new String[nMaxInBlockCount];
                        int argIndex = 0;
                        selection.delete(0, selection.length());
                        // Terms are written from the last slot down to slot 1, then slot 0 is
                        // written without a trailing OR, so the 900 placeholders line up one to
                        // one with queryArgs.
                        for (int k = nMaxInBlockCount - 1; k > 0; k--) {
                            selection.append("PHONE_NUMBERS_EQUAL(?,number) OR ");
                            queryArgs[argIndex++] = strs[k];
                        }
                        selection.append("PHONE_NUMBERS_EQUAL(?,number)");
                        queryArgs[argIndex] = strs[0];
                        cursor =
                                contentResolver.query(CallLog.Calls.CONTENT_URI, new String[] {
                                        "_id"
                                }, selection.toString(), queryArgs, "date DESC");

                        // Each block's cursor is closed as soon as its ids are copied. A match in
                        // more than one block would add the same id more than once, since no
                        // duplicate check is made.
                        if (cursor != null) {
                            int nCount = cursor.getCount();
                            for (int i = 0; i < nCount; i++) {
                                cursor.moveToPosition(i);
                                String strEntityId = String.valueOf(cursor.getLong(0));
                                strCallLogs.add(strEntityId);
                            }
                            cursor.close();
                        }

                    } catch (IllegalArgumentException ex) {
                        new StringBuilder("getAllEntityId(String[] selectionArgs, boolean isQueryByNum):")
                                .append(ex.getMessage());
                        if (cursor != null) {
                            cursor.close();
                        }
                        return null;
                    } catch (Throwable e) {
                        new StringBuilder("getAllEntityId(String[] selectionArgs, boolean isQueryByNum):")
                                .append(e.getMessage());
                        if (cursor != null) {
                            cursor.close();
                        }
                        return null;
                    }

                }
                // The remainder block uses selectionArgs indices 0..nLastBlockCount-1 directly, in
                // the same reversed order as the full blocks. When the list size is an exact
                // multiple of 900 this block is skipped.
                if (nLastBlockCount > 0) {
                    try {
                        String[] queryArgs = new String[nLastBlockCount];
                        int argIndex = 0;
                        selection.delete(0, selection.length());
                        for (int k = nLastBlockCount - 1; k > 0; k--) {
                            selection.append("PHONE_NUMBERS_EQUAL(?,number) OR ");
                            queryArgs[argIndex++] = selectionArgs.get(k);
                        }
                        selection.append("PHONE_NUMBERS_EQUAL(?,number)");
                        queryArgs[argIndex] = selectionArgs.get(0);
                        cursor =
                                contentResolver.query(CallLog.Calls.CONTENT_URI, new String[] {
                                        "_id"
                                }, selection.toString(), queryArgs, "date DESC");

                        if (cursor != null) {
                            int nCount = cursor.getCount();
                            for (int i = 0; i < nCount; i++) {
                                cursor.moveToPosition(i);
                                String strEntityId = String.valueOf(cursor.getLong(0));
                                strCallLogs.add(strEntityId);
                            }
                            cursor.close();
                        }
                    } catch (IllegalArgumentException ex) {
                        new StringBuilder("getAllEntityId(String[] selectionArgs, boolean isQueryByNum):")
                                .append(ex.getMessage());
                        if (cursor != null) {
                            cursor.close();
                        }
                        return null;
                    } catch (Throwable e) {
                        new StringBuilder("getAllEntityId(String[] selectionArgs, boolean isQueryByNum):")
                                .append(e.getMessage());
                        if (cursor != null) {
                            cursor.close();
                        }
                        return null;
                    }

                }
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                // A null number list with isQueryByNum set is treated as an error: the thrown
                // exception is caught by the Throwable handler and null is returned.
                try {
                    throw new Exception("If isQueryByNum is true, selection can not be null");
                } catch (IllegalArgumentException ex) {
                    new StringBuilder("getAllEntityId(String[] selectionArgs, boolean isQueryByNum):")
                            .append(ex.getMessage());
                    return null;
                } catch (Throwable e) {
                    new StringBuilder("getAllEntityId(String[] selectionArgs, boolean isQueryByNum):")
                            .append(e.getMessage());
                    return null;
                }
            }
        }

        return strCallLogs;
    }

    public abstract List<String> getAllEntityId(String selection, String sort);

    public abstract List<String> getAllTime();

    @Override
    public String queryNameById(String strEntityId) {
        return null;
    }

    /**
     * 根据id列表拼接where子句
     *
     * @param args
     *            参数，用来拼where子句，如果为空返回null
     * @return where子句
     */
    protected String getSelectionStrings(String[] args) {
        // Builds "_id IN (a,b,...)" from raw id strings that are not escaped, so callers must pass
        // numeric ids. For example, {"3","7"} gives "_id IN (3,7)". For an empty array no clause
        // text is appended.
        if (args == null) {
            return null;
        }

        StringBuilder where = new StringBuilder();
        int len = args.length;
        int end = len - 1;

        if (args.length > 0) {
            where.append("_id IN (");
        }
        for (int i = 0; i <= end; i++) {
            where.append(args[i]);
            if (i != end) {
                where.append(',');
            }
        }
        if (where.length() > 1) {
            where.append(')');
        }
        return where.toString();
    }

    @Override
    public boolean update(List<ContactEntity> vcList, int[] resultCodeArr) {
        // resultCodeArr must be at least as long as vcList, because result i is written at index
        // i. Null entries get TCC_ERR_DATA_INVALID, and the method returns true whatever the
        // per-entity results.
        for (int i = 0; i < vcList.size(); ++i) {
            ContactEntity entity = vcList.get(i);
            if (null == entity) {
                resultCodeArr[i] = ResultCode.TCC_ERR_DATA_INVALID.toInt();
                continue;
            }
            resultCodeArr[i] = DaoUtil.toResultCode(update(entity));
        }
        return true;
    }

    @Override
    public int deleteAll() {
        try {
            // Fetches every call-log id, unfiltered, and deletes them by id. If the fetch fails
            // the result is 2. An empty log makes delete return 0.
            List<String> entityIDlist = getAllEntityId(null, false);
            if (null == entityIDlist) {
                return 2;
            }
            String[] allIDList = entityIDlist.toArray(new String[0]);
            return delete(allIDList);
        } catch (Throwable e) {
            new StringBuilder("delete Throwable ").append(e.getMessage());
            return 2;
        }
    }

    /**
     * Returns 0 for a null or empty array, 1 when every block deleted at least one row, and 2 on
     * an exception or on a block that deleted nothing. Blocks done before a failure stay deleted.
     */
    public int delete(final String[] args) {
        if (args != null) {
            if (args.length > 0) {
                List<String> ids = (List<String>) Arrays.asList(args);
                int len = ids.size();
                // Ids are deleted in blocks of 250 to bound the size of the IN clause. For
                // example, 600 ids give blocks 0..249, 250..499 and 500..599, where the last
                // block's end is clamped to len.
                int max = 250;
                int mark = 0;
                while (mark < ids.size()) {
                    int step;
                    if ((mark + max) > len) {
                        step = len;
                    } else {
                        step = mark + max;
                    }
                    String[] entityIdsInThisBlock =
                            (String[]) ids.subList(mark, step).toArray(new String[] {});
                    mark += max;
                    int result = 0;
                    String where = getSelectionStrings(entityIdsInThisBlock);
                    try {
                        result = contentResolver.delete(CallLog.Calls.CONTENT_URI, where, null);
                    } catch (Throwable e) {
                        new StringBuilder("delete Throwable ").append(e.getMessage());
                        return 2;
                    }

                    if (result <= 0) {
                        return 2;
                    }
                }
                return 1;
            }
        }
        return 0;
    }

    /**
     * 函数功能说明 : 添加Vcard文件
     *
     * @param entity
     *            接口参数:vcard文件
     * @return null:插入失败<br>
     *         其他：插入成功
     */
    public String add(ContactEntity entity) {
        // Returns the new row id as a string, or null when the entity is null or invalid or the
        // insert fails, for example when insert returns no Uri and parseId throws.
        if (null == entity || !entity.isValid()) {
            return null;
        }
        String strEntityId = null;
        ContentValues values = new ContentValues();
        boolean bNumber = false;
        long start = 0;
        long end = 0;
        boolean bDuration = false;
        String strPhoneNumber = null;
        while (!entity.isEnd()) {
            VcardProperty prop = entity.nextProperty();
            if (prop == null) {
                continue;
            } else {
                // Each property's key is part 0 and its value is part 2. Keys not listed below are
                // skipped, but the entity is still advanced.
                if (prop.getPart(0).equals("TEL")) {
                    strPhoneNumber = prop.getPart(2);
                    values.put(CallLog.Calls.NUMBER, strPhoneNumber);
                    bNumber = true;
                } else if (prop.getPart(0).equals("N")) {

                    // The name lookups use the number from a TEL property seen earlier, so TEL
                    // must come before N for them to find the contact. When the HTC column is
                    // present, the first contact id found for that number is stored in it as well.
                    if (htcRawContactIDColumnExist) {
                        DataDao tmp = DataDaoFactory.getDataDao(0, context);
                        if (tmp != null) {
                            ContactLookup contactLookup = (ContactLookup) tmp;
                            String contactId = contactLookup.lookupFirstContactIDByPhone(strPhoneNumber);
                            if (contactId != null && contactId.length() > 0) {
                                values.put(mHtcExtendedColumnName, contactId);
                            }
                        }
                    }

                    // DataDaoFactory type 0 is cast to ContactLookup. A contact name found for the
                    // number takes priority, and the entity's own N value is used only when the
                    // lookup gives null or an empty string.
                    DataDao tmp = DataDaoFactory.getDataDao(0, context);
                    //优先使用联系人中的姓名，查不到时取Vcard中的姓名
                    String name = null;
                    if (tmp != null) {
                        ContactLookup cl = (ContactLookup) tmp;
                        name = cl.lookupFirstContactNameByPhone(strPhoneNumber);
                    }
                    if (name == null || name.length() == 0) {
                        name = prop.getPart(2);
                    }
                    values.put(CallLog.Calls.CACHED_NAME, name);
                } else if (prop.getPart(0).equals("STARTTIME")) {
                    start = DaoUtil.parseTime(prop.getPart(2));
                    values.put(CallLog.Calls.DATE, start);
                }
                // This starts a separate if-chain, so a STARTTIME, TEL or N property is also
                // checked against the keys below; none of them match, so they have no further
                // effect.
                if (prop.getPart(0).equals("ENDTIME")) {
                    end = DaoUtil.parseTime(prop.getPart(2));
                } else if (prop.getPart(0).equals("DURATION")) {
                    values.put(CallLog.Calls.DURATION, prop.getPart(2));
                    bDuration = true;
                } else if (prop.getPart(0).equals("CALLTYPE")) {
                    // CALLTYPE values other than INCOMING, OUTGOING and MISS leave the TYPE column
                    // unset.
                    if (prop.getPart(2).equals("INCOMING")) {
                        values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
                    } else if (prop.getPart(2).equals("OUTGOING")) {
                        values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
                    } else if (prop.getPart(2).equals("MISS")) {
                        values.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
                    }
                }
                entity.advance();
            }
        }

        // A missing TEL property stores "-1" as the number, so the NUMBER column is always filled.
        if (!bNumber) {
            values.put(CallLog.Calls.NUMBER, "-1");
        }

        // Without an explicit DURATION, the length in seconds is taken from the start and end
        // times when both are set and in order. For example, start 1,000,000 ms and end 1,065,000
        // ms give 65.
        if (!bDuration && start != 0 && end != 0 && start < end) {
            values.put(CallLog.Calls.DURATION, (end - start) / 1000);
            bDuration = true;
        }

        // If still no duration, 0 is stored, so an inserted row always has a DURATION value.
        if (!bDuration) {
            values.put(CallLog.Calls.DURATION, 0);
        }

        try {
            Uri uri = contentResolver.insert(CallLog.Calls.CONTENT_URI, values);
            long id = ContentUris.parseId(uri);
            strEntityId = String.valueOf(id);
        } catch (Throwable e) {
            new StringBuilder("add Throwable ").append(e.getMessage());
        }
        return strEntityId;
    }

    /**
     * 函数功能说明 : 更新通话记录
     *
     * @param entity
     *            接口参数:vcard通话记录
     * @return 0:失败<br>
     *         1:更新成功<br>
     *         2:更新出错
     */
    public int update(ContactEntity entity) {
        // Returns 0 for a null or invalid entity or when no row changed, 1 when at least one row
        // was updated, and 2 only on IllegalArgumentException. Other exceptions reach the caller.
        if (null == entity || !entity.isValid()) {
            return 0;
        }

        String strEntityId = entity.getId();
        new StringBuilder("update  strEntityId = ").append(strEntityId);
        int result;

        try {
            // The target row is addressed by appending the entity's id to the call-log URI, so the
            // id must be a call-log row id such as one returned by add or getAllEntityId.
            Uri telUri = Uri.withAppendedPath(CallLog.Calls.CONTENT_URI, strEntityId);
            ContentValues values = new ContentValues();

            boolean bNumber = false;
            long start = 0;
            long end = 0;
            boolean bDuration = false;
            while (!entity.isEnd()) {
                VcardProperty prop = entity.nextProperty();
                if (prop == null) {
                    continue;
                } else {
                    // Unlike add, the name is taken from the N value directly, with no contact
                    // lookup and no HTC column.
                    if (prop.getPart(0).equals("TEL")) {
                        values.put(CallLog.Calls.NUMBER, prop.getPart(2));
                        bNumber = true;
                    } else if (prop.getPart(0).equals("N")) {
                        values.put(CallLog.Calls.CACHED_NAME, prop.getPart(2));
                    } else if (prop.getPart(0).equals("STARTTIME")) {
                        start = DaoUtil.parseTime(prop.getPart(2));
                        values.put(CallLog.Calls.DATE, start);
                    } else if (prop.getPart(0).equals("ENDTIME")) {
                        end = DaoUtil.parseTime(prop.getPart(2));
                    } else if (prop.getPart(0).equals("DURATION")) {
                        values.put(CallLog.Calls.DURATION, prop.getPart(2));
                        bDuration = true;
                    } else if (prop.getPart(0).equals("CALLTYPE")) {
                        if (prop.getPart(2).equals("INCOMING")) {
                            values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
                        } else if (prop.getPart(2).equals("OUTGOING")) {
                            values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
                        } else if (prop.getPart(2).equals("MISS")) {
                            values.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
                        }
                    }
                    entity.advance();
                }
            }

            if (!bNumber) {
                values.put(CallLog.Calls.NUMBER, "-1");
            }

            // A computed duration is set only when start and end are valid. Unlike add, no default
            // of 0 is written, so the row keeps its existing duration otherwise.
            if (!bDuration && start != 0 && end != 0 && start < end) {
                values.put(CallLog.Calls.DURATION, (end - start) / 1000);
            }

            result = contentResolver.update(telUri, values, null, null);
        } catch (IllegalArgumentException ex) {
            return 2;
        }
        if (result > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
