/*
 * Converts rows of the Android SMS content provider into vCard-style entity records with FOLDER,
 * SENDER, SENDDATE and INFORMATION properties, and turns such records back into ContentValues for
 * insert or update. Subclasses must call initHashMaps and set smsUri before use, because the
 * constructor only stores the ContentResolver. Column indexes are looked up once and then cached
 * for every later cursor. Reads and restores keep only inbox and sent messages. Deletes are sent
 * in groups of 250 ids and id lookups in groups of 900 bound arguments, both against the fixed
 * SMS_URI rather than smsUri.
 */
package com.tencent.transfer.services.dataprovider.dao.sms;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.DaoManager;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.util.DaoUtil;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.ResultCode;
import com.tencent.transfer.services.dataprovider.dao.vcard.PlainRecordList;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses supply getAllTime and queryBatch, and may override the protected hooks that return
 * null, false or the input unchanged here.
 */
public abstract class SYSSmsDao implements DataDao {

  private static final String TAG = "SYSSmsDao";

  /**
   * FOLDER values written to and read from entity records; outbox, unsent and failed messages all
   * share OUTBOX.
   */
  private static final String VCARD_INBOX_TYPE = "INBOX";

  private static final String VCARD_SENT_TYPE = "SENT";

  private static final String VCARD_DRAFT_TYPE = "DRAFT";

  private static final String VCARD_OUTBOX_TYPE = "OUTBOX";

  protected static final String DB_COLUMN_ID = "_id";

  protected static final String DB_COLUMN_ADDRESS = "address";

  protected static final String DB_COLUMN_BODY = "body";

  protected static final String DB_COLUMN_TYPE = "type";

  protected static final String DB_COLUMN_READ = "read";

  protected static final String DB_COLUMN_PROTOCOL = "protocol";

  protected static final String DB_COLUMN_THREAD_ID = "thread_id";

  protected static final String DB_COLUMN_DATE = "date";

  protected static final String DB_COLUMN_PERSON = "person";

  protected static final String DB_COLUMN_SEEN = "seen";

  /**
   * Batch deletes and id queries use this fixed URI, while single-record operations use smsUri.
   */
  protected static final String SMS_URI = "content://sms";

  /**
   * Used only by updateAllThreadTime, which appends id -1 to it.
   */
  private final Uri URI_SMS_CONVERSATION = Uri.parse("content://sms/conversations");

  // Database Sms inbox message
  protected static final int TYPE_RECV_BOX = 1;

  // Database Sms sent message
  private static final int TYPE_SENT_BOX = 2;

  // Database Sms undelivered message
  protected static final int TYPE_OUTBOX = 4;

  // Database Sms undelivered message
  protected static final int TYPE_UNSENT = 5;

  // Database Sms draft message
  protected static final int TYPE_DRAFT = 3;

  // Database Sms undelivered message
  protected static final int TYPE_ERROR_SEND_BOX = 6;

  protected Context context = null;

  protected ContentResolver contentResolver = null;

  protected Uri smsUri = null;

  /**
   * Many-to-one: provider types 4, 5 and 6 all map to "OUTBOX", so the reverse map cannot restore
   * the exact type.
   */
  private SparseArray<String> dbTypeToVcardType;

  /**
   * Reverse lookup for restore; "OUTBOX" maps to 6, and getContentValues rejects that type anyway.
   */
  protected HashMap<String, Integer> vcardTypeToDbType;

  /**
   * Cursor column indexes cached by mapColumnIndex; -1 means not yet found.
   */
  private int id = -1;

  private int address = -1;

  private int body = -1;

  private int type = -1;

  private int procotol = -1;

  private int threadId = -1;

  private int date = -1;

  public abstract Map<String, String> getAllTime();

  private int person = -1;

  /**
   * Becomes true only when all eight columns are found; from then on every cursor is assumed to
   * have the same column layout.
   */
  private boolean idx = false;

  /**
   * When a subclass sets this, restored messages are also marked seen as well as read.
   */
  protected boolean hasColumnSeen = false;

  /**
   * Only the ContentResolver is kept; the context field stays null.
   */
  protected SYSSmsDao(Context contxet) {
    this.contentResolver = contxet.getContentResolver();
  }

  /**
   * Must run before getSMSEntity or getContentValues, because both dereference these maps, which
   * are null until this method runs.
   */
  protected void initHashMaps() {
    dbTypeToVcardType = new SparseArray<String>();
    vcardTypeToDbType = new HashMap<String, Integer>();
    dbTypeToVcardType.put(TYPE_RECV_BOX, VCARD_INBOX_TYPE);
    dbTypeToVcardType.put(TYPE_SENT_BOX, VCARD_SENT_TYPE);
    dbTypeToVcardType.put(TYPE_DRAFT, VCARD_DRAFT_TYPE);
    dbTypeToVcardType.put(TYPE_ERROR_SEND_BOX, VCARD_OUTBOX_TYPE);
    dbTypeToVcardType.put(TYPE_UNSENT, VCARD_OUTBOX_TYPE);
    dbTypeToVcardType.put(TYPE_OUTBOX, VCARD_OUTBOX_TYPE);
    vcardTypeToDbType.put(VCARD_INBOX_TYPE, TYPE_RECV_BOX);
    vcardTypeToDbType.put(VCARD_SENT_TYPE, TYPE_SENT_BOX);
    vcardTypeToDbType.put(VCARD_DRAFT_TYPE, TYPE_DRAFT);
    vcardTypeToDbType.put(VCARD_OUTBOX_TYPE, TYPE_ERROR_SEND_BOX); // 将信息类型改为
    // TYPE_ERROR_SEND_BOX
  }

  /**
   * Cheap to call on every row: once idx is set it returns at once; if any column is missing idx
   * stays false and the lookup is repeated on the next call.
   */
  protected void mapColumnIndex(Cursor cursor) {
    if (idx) {
      return;
    }
    id = cursor.getColumnIndex(DB_COLUMN_ID);
    address = cursor.getColumnIndex(DB_COLUMN_ADDRESS);
    body = cursor.getColumnIndex(DB_COLUMN_BODY);
    type = cursor.getColumnIndex(DB_COLUMN_TYPE);
    procotol = cursor.getColumnIndex(DB_COLUMN_PROTOCOL);
    threadId = cursor.getColumnIndex(DB_COLUMN_THREAD_ID);
    date = cursor.getColumnIndex(DB_COLUMN_DATE);
    person = cursor.getColumnIndex(DB_COLUMN_PERSON);
    if (id >= 0 && address >= 0 && body >= 0 && type >= 0 && procotol >= 0 && threadId >= 0
        && date >= 0 && person >= 0) {
      idx = true;
    }
  }

  /**
   * Hook for records with no sender; returning null here makes getContentValues reject them.
   */
  protected ContentValues getContentValuesDefault(ContentValues vs) {
    return null;
  }

  /**
   * Resolves the address to the first matching contact name; numbers and discardUnknownNum are not
   * used in this version.
   */
  protected String getSmsEntityDefault_Draft(SYSContactDao contactDao, List<String> numbers,
      String address, boolean discardUnknownNum) {
    return contactDao.lookupFirstContactNameByPhone(address);
  }

  /**
   * Hook for the sender value stored in a backup record; here the raw address is kept unchanged.
   */
  protected String getSMSEntityDefault_Str(String address, boolean discardUnknownNum) {
    return address;
  }

  /**
   * Builds a record from the cursor's current row; it returns null for a null cursor, missing
   * columns, a null id, an unmapped type, outbox, unsent, failed or draft rows, rows with delivery
   * status, or any exception. Part index 0 holds the property name and index 2 its value, so a
   * type-2 row gives FOLDER=SENT.
   */
  protected ContactEntity getSMSEntity(Cursor cursor) {
    if (cursor == null) {
      return null;
    }
    mapColumnIndex(cursor);
    if (!idx) {
      return null;
    }
    try {
      VcardProperty folderProperty = new VcardProperty();
      VcardProperty senderProperty = new VcardProperty();
      VcardProperty dateProperty = new VcardProperty();
      VcardProperty bodyProperty = new VcardProperty();

      String smsId = cursor.getString(id);
      if (smsId == null) {
        return null;
      }
      folderProperty.appendPart(0, "FOLDER");
      int smsType = cursor.getInt(type);
      String folderValue = dbTypeToVcardType.get(smsType);
      if (folderValue == null) {
        return null;
      }
      folderProperty.appendPart(2, folderValue);
      senderProperty.appendPart(0, "SENDER");
      String senderValue = cursor.getString(address);
      List<String> phoneNumbersList = new ArrayList<String>();
      // The base hook is always false, so every row with an inbox or sent type is kept.
      if (!hasDeliveryStatus(cursor)) {
        if ((TYPE_ERROR_SEND_BOX == smsType)
            || (TYPE_UNSENT == smsType)
            || (TYPE_OUTBOX == smsType)
            || (TYPE_DRAFT == smsType)) {
          // 如果type包含在上面得值，都不需要备份
          return null;
        }
        // Drafts have already returned null above, so the draft flag passed here is false.
        String defaultSender = getSMSEntityDefault_Str(senderValue, (TYPE_DRAFT == smsType));
        senderProperty.appendPart(2, defaultSender);
        dateProperty.appendPart(0, "SENDDATE");
        // The provider stores the date as milliseconds, and DaoUtil.formatDate turns it into the
        // record's text form.
        String sendDateValue = DaoUtil.formatDate(cursor.getLong(date));
        dateProperty.appendPart(2, sendDateValue);
        bodyProperty.appendPart(0, "INFORMATION");
        String bodyValue = cursor.getString(body);
        bodyProperty.appendPart(2, bodyValue);

        PlainRecordList detailList = new PlainRecordList();
        detailList.setId(smsId);
        detailList.addProperty(folderProperty);
        detailList.addProperty(senderProperty);
        detailList.addProperty(dateProperty);
        detailList.addProperty(bodyProperty);

        return detailList;
      } else {
        return null;
      }
    } catch (Throwable t) {

      return null;
    }
  }

  /**
   * Hook letting subclasses skip rows that carry a delivery status; such rows are then not backed
   * up.
   */
  protected boolean hasDeliveryStatus(Cursor cursor) {
    return false;
  }

  /**
   * 生成插入数据库的短信数据
   */
  protected ContentValues getContentValues(ContactEntity entity, AtomicInteger dateType) {
    // Walks the entity's properties and fills ContentValues. For FOLDER=SENT, SENDER=a,
    // SENDDATE=d, INFORMATION=b it yields read=1, type="2", address=a, date=parseDate(d) and
    // body=b. dateType receives the folder's provider type.
    ContentValues vs = null;
    // 校验vCard中传入的数据
    if ((entity == null) || !entity.isValid()) {
      return null;
    }
    // 初始化值
    vs = new ContentValues();
    boolean address1 = false;
    Integer type = null;
    vs.put(DB_COLUMN_READ, "1");
    if (hasColumnSeen) {
      vs.put(DB_COLUMN_SEEN, "1");
    }
    while (!entity.isExhausted()) {
      VcardProperty property = entity.nextProperty();
      if (property == null) {
        continue;
      }
      String value = property.getPart(2);
      // Properties with an empty value are skipped so they leave no column set, and the entity is
      // still advanced.
      if (value == null || value.length() == 0) {
        entity.moveNext();
        continue;
      }
      if (property.getPart(0).equals("FOLDER")) {
        type = vcardTypeToDbType.get(value);
        if (type == null) {
          return null;
        }
        // Same filter as backup: only inbox (1) and sent (2) are restored, so failed, unsent,
        // outbox and draft records return null.
        if ((TYPE_ERROR_SEND_BOX == type.intValue())
            || (TYPE_UNSENT == type.intValue())
            || (TYPE_OUTBOX == type)
            || (TYPE_DRAFT == type.intValue())) {
          // 如果type包含在上面得值，都不需要恢复
          return null;
        }

        if (dateType != null) {
          dateType.set(type.intValue());
        }

        vs.put(DB_COLUMN_TYPE, type.toString());
      } else if (property.getPart(0).equals("SENDER")) {
        if ((value != null) && (!"".equals(value))) {
          vs.put(DB_COLUMN_ADDRESS, value);
          address1 = true;
        } else {
          vs.put(DB_COLUMN_ADDRESS, (String) null);
        }
      } else if (property.getPart(0).equals("SENDDATE")) {
        Long date = DaoUtil.parseDate(value);
        vs.put(DB_COLUMN_DATE, date.toString());
      } else if (property.getPart(0).equals("INFORMATION")) {
        vs.put(DB_COLUMN_BODY, value);
      }
      entity.moveNext();
    }
    // 处理无收件人信息的特殊情况
    if (!address1) {
      // A record without a usable sender goes to the hook, which in this base class rejects it.
      return getContentValuesDefault(vs);
    }

    // 校验信息类型
    if (type == null) {
      // A record with no FOLDER property has no type and is rejected.
      return null;
    }
    return vs;
  }

  /**
   * 获取DAO层对象的静态实例
   */
  public static DataDao getIDao(Context context) {
    context.getPackageName();
    DataDao dao = null;
    // A shared DAO is taken from DaoManager only when the context's package name equals this
    // literal; otherwise a new SYSSmsDaoV2 is created and registered in DaoManager, replacing the
    // one stored there.
    if (context.getPackageName().equals("com.tencent.transfer")) {
      dao = DaoManager.getInstance(context).getSmsDao();
    } else {
      dao = null;
    }
    if (dao == null) {
      dao = new SYSSmsDaoV2(context);
      DaoManager.getInstance(context).setSmsDao(dao);
    }
    return dao;
  }

  /**
   * 向数据库插入 短信
   */
  public String add(ContactEntity entity) {
    // 校验vCard中传入的数据
    if (entity == null) {
      return null;
    }
    AtomicInteger dateType = new AtomicInteger();
    try {
      ContentValues vs = getContentValues(entity, dateType);
      if (vs == null) {
        return null;
      }
      // A non-empty entity id is written as _id, asking the provider to insert the row under that
      // id.
      if ((entity.getId() != null) && (!"".equals(entity.getId()))) {
        vs.put(DB_COLUMN_ID, entity.getId());
      }
      Uri insertUri = contentResolver.insert(smsUri, vs);
      if (insertUri == null) {
        return null;
      }
      // The new row id is the numeric last path segment of the URI that insert returns.
      Long uid = ContentUris.parseId(insertUri);
      return uid.toString();
    } catch (Exception e) {

      return null;
    }
  }

  /**
   * 删除短信信息
   */
  public int delete(String recordId) {
    // Returns 1 when at least one row with this _id was deleted, otherwise 0.
    if (recordId == null) {
      return 0;
    }
    int result =
        contentResolver.delete(smsUri, "_id=?", new String[]{recordId});
    if (result > 0) {
      return 1;
    } else {
      return 0;
    }
  }

  /**
   * 删除短信信息
   */
  public int delete(String[] ids) {
    // Deletes in groups of 250 ids; 600 ids give the ranges [0,250), [250,500) and [500,600). It
    // returns 1 if every group deleted something, and 2 as soon as one group deletes nothing or
    // throws, skipping the groups after it.
    if ((ids == null) || (ids.length <= 0)) {
      return 0;
    }
    int result = 1;
    List<String> listIds = Arrays.asList(ids);
    int del = listIds.size();
    for (int i = 0; i < listIds.size(); i = i + 250) {
      int m = i + 250 > del ? del : i + 250;
      List<String> subIds = listIds.subList(i, m);
      String selectionStrings = getSelectionStrings("_id", subIds);
      if (selectionStrings != null) {
        try {
          int count = contentResolver.delete(Uri.parse(SMS_URI), selectionStrings,
              subIds.toArray(new String[0]));
          if (count > 0) {
            result = 1;
          } else {
            result = 2;
            break;
          }
        } catch (Throwable t) {
          result = 2;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Builds "key IN (?,...,?)" with one placeholder per value; for three values each placeholder is
   * followed by a comma, and the last comma is overwritten, giving "_id IN (?,?,?)".
   */
  private final String getSelectionStrings(String key, List<String> selectionStrings) {
    if ((selectionStrings == null) || (selectionStrings.size() == 0)) {
      return null;
    }

    final int count = selectionStrings.size();
    StringBuilder sb = new StringBuilder(count * 5 + 19);
    if (count > 0) {
      sb.append(key); // 插入字段名
      sb.append(" IN (");
      // 插入字段值
      for (int i = 0; i < count; i++) {
        sb.append('?');
        sb.append(',');
      }
      // 替换最后面的','
      int len = sb.length();
      sb.setCharAt(len - 1, ')');
    }
    return sb.toString();
  }

  /**
   * 判断短信信息是否存在
   */
  public boolean isExisted(String recordId) {
    // True if the row URI smsUri/recordId returns at least one row; only _id is projected.
    if (recordId == null) {
      return false;
    }

    boolean exist = false;
    Cursor cursor = null;
    Uri uri = Uri.withAppendedPath(smsUri, recordId);
    cursor = contentResolver.query(uri, new String[]{DB_COLUMN_ID}, null, null, null);

    if (cursor == null) {
      return false;
    }

    exist = cursor.moveToFirst();
    cursor.close();

    return exist;
  }

  /**
   * 查询所有短信信息
   */
  public List<?> query() {
    // Full table scan; the columns are mapped from the first row, so if idx is still false (empty
    // table on first use, or missing columns) the result is null, not an empty list.
    Cursor cursor = contentResolver.query(smsUri, null, null, null, null);
    if (cursor == null) {
      return null;
    }

    List<ContactEntity> smsEntities = new ArrayList<ContactEntity>();

    if (cursor.moveToFirst()) {
      mapColumnIndex(cursor);
    }

    if (!idx) {
      cursor.close();
      return null;
    }
    while (!cursor.isAfterLast()) {
      ContactEntity entity = getSMSEntity(cursor);
      if (entity != null) {
        smsEntities.add(entity);
      }
      cursor.moveToNext();
    }
    cursor.close();
    return smsEntities;
  }

  /**
   * 查询指定短信信息
   */
  public ContactEntity query(String recordId) {
    if (recordId == null) {
      return null;
    }
    // If no row matches, moveToFirst leaves the cursor off any row, the read inside getSMSEntity
    // throws, and its catch returns null.
    Uri uri = Uri.withAppendedPath(smsUri, recordId);
    Cursor cursor = contentResolver.query(uri, null, null, null, null);

    if (cursor != null) cursor.moveToFirst();

    ContactEntity entity = getSMSEntity(cursor);

    if (cursor != null) cursor.close();

    return entity;
  }

  /**
   * 批量更新短信信息
   */
  @Override
  public boolean update(List<ContactEntity> entities, int[] ret) {

    // ret must have at least entities.size() slots; null entities get TCC_ERR_DATA_INVALID, and
    // the others get the 0/1/2 result of update(entity) converted by DaoUtil.convertResult. It
    // always returns true.
    for (int i = 0; i < entities.size(); i++) {
      ContactEntity entity = entities.get(i);
      if (entity == null) {
        ret[i] = ResultCode.TCC_ERR_DATA_INVALID.toInt();
        continue;
      }
      ret[i] = DaoUtil.convertResult((update(entity)));
    }
    return true;
  }

  /**
   * 更新短信信息
   */
  public int update(ContactEntity entity) {
    // Returns 0 for an invalid or rejected entity or when no row matched, 1 when the provider
    // updated at least one row or the draft re-add succeeded, and 2 on an exception or a failed
    // re-add.
    if ((entity == null) || !entity.isValid()) {
      return 0;
    }
    int result = 0;
    try {
      Uri uri = Uri.withAppendedPath(smsUri, entity.getId());
      AtomicInteger dateType = new AtomicInteger();
      ContentValues values = getContentValues(entity, dateType);
      if (values == null) {
        return 0;
      }

      if (dateType.get() == TYPE_DRAFT) { // 草稿箱
        delete(entity.getId());
        result = (add(entity) != null) ? 1 : 2;
      } else {
        result = contentResolver.update(uri, values, null, null);
        if (result > 0) {
          return 1;
        }
      }
    } catch (Exception e) {

      return 2;
    }
    return result;
  }

  /**
   * 获取短信ID
   */
  @Override
  public List<String> getAllEntityId(List<String> numbers, boolean mathPhoneNumber) {
    // With null numbers every message id is returned. Otherwise the numbers are queried 900 at a
    // time, under SQLite's common default cap of 999 bound parameters. For 2000 numbers, full
    // groups are taken from the tail (1100–1999, then 200–1099) and the remainder 0–199 last.
    List<String> dbIds = new ArrayList<String>();
    if (numbers != null) {
      int total = numbers.size();
      // 将所查询的地址每900个为一组输入contentProvider
      int subArray_num = total / 900;
      int sizeLastSub = total % 900;

      String[] subArray = null;
      if (subArray_num > 0) {
        subArray = new String[900];
      }

      while ((subArray_num--) > 0) {
        for (int i = 0; i < 900; i++) {
          subArray[i] = numbers.get(sizeLastSub + subArray_num * 900
              + i);
        }

        String selectString = getSelectionString(subArray, mathPhoneNumber);
        // subArray is reused across full groups, so each query binds it before the next loop pass
        // overwrites it.
        Cursor cursor = contentResolver.query(Uri.parse(SMS_URI), new String[]{DB_COLUMN_ID},
            selectString, subArray, null);
        if (cursor != null) {
          if (cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {
              dbIds.add(cursor.getString(0)); // 读数据库id
              cursor.moveToNext();
            }

            cursor.close();
          } else {
            cursor.close();
            continue;
          }
        }
      }

      if (sizeLastSub > 0) {
        subArray = new String[sizeLastSub];
        for (int i = 0; i < sizeLastSub; i++) {
          subArray[i] = numbers.get(i);
        }

        String selectString = getSelectionString(subArray, mathPhoneNumber);
        Cursor cursor = contentResolver.query(Uri.parse(SMS_URI), new String[]{DB_COLUMN_ID},
            selectString, subArray, null);
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
              dbIds.add(cursor.getString(0)); // 读数据库id
              cursor.moveToNext();
            }
            cursor.close();
          } else {
            cursor.close();

            // Returning here gives the same list as falling through to the return below.
            return dbIds;
          }
        }
      }
      return dbIds;
    }

    // Null-numbers path: every _id in the SMS table.
    Cursor cursor =
        contentResolver.query(Uri.parse(SMS_URI), new String[]{DB_COLUMN_ID}, null, null, null);// 读数据库id

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          dbIds.add(cursor.getString(0));
          cursor.moveToNext();
        }

        cursor.close();
      } else {
        cursor.close();
        return dbIds;
      }
    }
    return dbIds;
  }

  /**
   * With matching on, it builds count PHONE_NUMBERS_EQUAL terms joined by OR, one per bound
   * number. Otherwise three numbers give "thread_id IN(?,?,?)", so the values are compared as
   * thread ids.
   */
  protected String getSelectionString(String[] numbers, boolean mathPhoneNumber) {
    int count = numbers.length;
    StringBuilder sb =
        new StringBuilder(
            (mathPhoneNumber ? (count * 47) : (12 + count * 2 + 1)));

    if (mathPhoneNumber) {
      // PHONE_NUMBERS_EQUAL 为 sqlite 自定义函数，用于比较号码与 address 是否相同
      for (int i = count - 1; i > 0; i--) {
        sb.append("PHONE_NUMBERS_EQUAL(?,address)");
        sb.append(" OR ");
      }
      sb.append("PHONE_NUMBERS_EQUAL(?,address)");
    } else {
      sb.append(DB_COLUMN_THREAD_ID);
      sb.append(" IN(");
      for (int i = count; i > 0; i--) {
        if (i != count) sb.append(',');
        sb.append('?');
      }
      sb.append(')');
    }
    return sb.toString();
  }

  /**
   * 获取指定时间段内的所有ID
   */
  public List<String> getAllEntityId(long iStartTime, long iEndTime) {
    List<String> idList = new ArrayList<String>();
    Cursor cursor = null;
    // Both bounds are exclusive and are written into the SQL as numeric literals; start 1000 and
    // end 2000 give "date > 1000 and date < 2000".
    String selection =
        DB_COLUMN_DATE + " > " + iStartTime + " and " + DB_COLUMN_DATE + " < " + iEndTime;
    cursor =
        contentResolver.query(Uri.parse(SMS_URI), new String[]{DB_COLUMN_ID}, selection, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          idList.add(cursor.getString(0));
          cursor.moveToNext();
        }
        cursor.close();
      } else {
        cursor.close();
        return idList;
      }
    }
    return idList;
  }

  @Deprecated
  public ContactEntity query(String index, ContactEntity.ContactFilter e) {
    // Filtered lookup is not supported here and always returns null.
    return null;
  }

  @Override
  public int deleteAll() {
    // Collects every id and passes it to the batch delete; it returns 2 if anything throws, and 0
    // when there are no messages, because delete returns 0 for an empty array.
    int delResult = 2;
    try {
      List<String> ids = getAllEntityId(null, false);
      delResult = delete(ids.toArray(new String[0]));
    } catch (Throwable e) {

    }
    return delResult;
  }

  public void updateAllThreadTime() {
    ContentResolver resolver = this.contentResolver;
    Uri threadUri = URI_SMS_CONVERSATION;
    // Deletes through the conversations URI with id -1 using the filter "type=3", which is the
    // draft type.
    threadUri = ContentUris.withAppendedId(threadUri, -1);

    String where = DB_COLUMN_TYPE + "=" + TYPE_DRAFT;
    resolver.delete(threadUri, where, null);
  }

  /**
   * Subclasses return the records for the given ids.
   */
  public abstract List<ContactEntity> queryBatch(List<String> ids);

  @Override
  public String queryNameById(String id) {
    // Name lookup is not supported in this base class and returns null.
    return null;
  }

}
