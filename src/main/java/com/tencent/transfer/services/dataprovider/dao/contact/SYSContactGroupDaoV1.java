package com.tencent.transfer.services.dataprovider.dao.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.util.SparseArray;

import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads and writes contact groups through the legacy android.provider.Contacts API. It keeps a
 * two-way cache of group ids and names, which only readAllGroups fills.
 */
public class SYSContactGroupDaoV1 extends SYSContactGroupDao
{
  /**
   * Group id to name, used by getGroupName.
   */
  private SparseArray<String> groupNames = new SparseArray();
  /**
   * Group name to id, used by getGroupId. If two groups share a name, the id read last wins.
   */
  private HashMap<String, Integer> groupIds = new HashMap();
  private ContentResolver mContentResolver;
  
  public SYSContactGroupDaoV1(Context paramContext)
  {
    this.mContentResolver = paramContext.getContentResolver();
  }
  
  // Hook for subclasses to add extra columns before a group is inserted.
  protected void prepareGroupValues(ContentValues paramContentValues) {}
  
  /**
   * Clears both caches before refilling them, so groups that no longer exist do not stay cached.
   * If the query fails, the caches are left empty.
   */
  public final void readAllGroups()
  {
    if ((this.groupNames != null) && (this.groupIds != null))
    {
      this.groupNames.clear();
      this.groupIds.clear();
      Cursor localCursor = null;
      try
      {
        localCursor = this.mContentResolver.query(Contacts.Groups.CONTENT_URI, new String[] { "_id", "name" }, null, null, null);
        if (localCursor == null) {
          return;
        }
        if (localCursor.moveToFirst()) {
          do
          {
            int i = localCursor.getInt(0);
            String str = localCursor.getString(1);
            this.groupNames.put(i, str);
            this.groupIds.put(str, Integer.valueOf(i));
          } while (localCursor.moveToNext());
        }
      }
      catch (Exception localException)
      {
        new StringBuilder("readAllGroups(), ").append(localException.toString());
      }
      finally
      {
        if (localCursor != null) {
          localCursor.close();
        }
      }
    }
  }
  
  /**
   * Returns null until readAllGroups has cached this id.
   */
  private String getGroupName(int paramInt)
  {
    if (this.groupNames == null) {
      return null;
    }
    return (String)this.groupNames.get(paramInt);
  }
  
  /**
   * Returns -1 when the name is not cached, including before readAllGroups has run.
   */
  public final int getGroupId(String paramString)
  {
    if (this.groupIds == null) {
      return -1;
    }
    Integer localInteger = (Integer)this.groupIds.get(paramString);
    if (localInteger == null) {
      return -1;
    }
    return localInteger.intValue();
  }
  
  /**
   * Returns true only if the provider returned a URI for the new membership row.
   */
  public final boolean addGroupMember(long paramLong, int paramInt)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("group_id", Integer.valueOf(paramInt));
    localContentValues.put("person", Long.valueOf(paramLong));
    return this.mContentResolver.insert(Contacts.GroupMembership.CONTENT_URI, localContentValues) != null;
  }
  
  /**
   * Returns -2 when the insert yields no URI, and the new row id otherwise.
   */
  public final long createGroup(String paramString)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("name", paramString);
    // Runs after "name" is set, so a subclass can add columns or replace the name.
    prepareGroupValues(localContentValues);
    Uri localUri = this.mContentResolver.insert(Contacts.Groups.CONTENT_URI, localContentValues);
    if (localUri == null) {
      return -2L;
    }
    return ContentUris.parseId(localUri);
  }
  
  /**
   * Returns null when the query itself returns null, which is distinct from an empty list for a
   * contact with no groups.
   */
  public final List<Integer> queryGroupIds(String paramString)
  {
    Cursor localCursor = this.mContentResolver.query(Contacts.GroupMembership.CONTENT_URI, new String[] { "group_id" }, "person = ?", new String[] { String.valueOf(paramString) }, null);
    if (localCursor == null) {
      return null;
    }
    ArrayList localArrayList = new ArrayList();
    while (localCursor.moveToNext())
    {
      int i = localCursor.getInt(localCursor.getColumnIndex("group_id"));
      if (-1 != i) {
        localArrayList.add(Integer.valueOf(i));
      }
    }
    localCursor.close();
    return localArrayList;
  }
  
  /**
   * Joins the contact's group names with commas, using the cache from readAllGroups. For example,
   * ids 3 and 7 named "A" and "B" give "A,B". Returns an empty string for no memberships and null
   * for null input or a failed query.
   */
  public final String getGroupNames(String paramString)
  {
    if (paramString == null) {
      return null;
    }
    StringBuffer localStringBuffer = new StringBuffer("");
    List<Integer> localList = queryGroupIds(paramString);
    if (localList == null) {
      return null;
    }
    Iterator<Integer> localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      int i = ((Integer)localIterator.next()).intValue();
      if (-1 != i)
      {
        String str = getGroupName(i);
        if (str == null) {
          continue;
        }
        if (localStringBuffer.length() > 0) {
          localStringBuffer.append(',');
        }
        localStringBuffer.append(str);
      }
    }
    return localStringBuffer.toString();
  }
  
  /**
   * Same joined string as getGroupNames, but also appends each group id to paramList. paramList
   * must be non-null and mutable.
   */
  public final String collectGroupNames(String paramString, List<Integer> paramList)
  {
    StringBuffer localStringBuffer = new StringBuffer("");
    Cursor localCursor = this.mContentResolver.query(Contacts.GroupMembership.CONTENT_URI, new String[] { "group_id" }, "person = ?", new String[] { String.valueOf(paramString) }, null);
    if (localCursor == null) {
      return null;
    }
    while (localCursor.moveToNext())
    {
      int i = localCursor.getInt(localCursor.getColumnIndex("group_id"));
      if (-1 != i)
      {
        paramList.add(Integer.valueOf(i));
        String str = getGroupName(i);
        if (str == null) {
          continue;
        }
        if (localStringBuffer.length() > 0) {
          localStringBuffer.append(',');
        }
        localStringBuffer.append(str);
      }
    }
    localCursor.close();
    return localStringBuffer.toString();
  }
  
  /**
   * Skips groups with a null name. Returns an empty list, never null, when the query fails.
   */
  @Override
  public final List<AccountInfo> getEntities()
  {
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = null;
    try
    {
      localCursor = this.mContentResolver.query(Contacts.Groups.CONTENT_URI, new String[] { "_id", "name" }, null, null, null);
      if (localCursor == null) {
        return localArrayList;
      }
      if (localCursor.moveToFirst()) {
        do
        {
          int i = localCursor.getInt(0);
          String str = localCursor.getString(1);
          if (str != null)
          {
            AccountInfo localGroupInfo = new AccountInfo();
            localGroupInfo.setAccountName(str);
            localGroupInfo.setAccountId(i);
            localArrayList.add(localGroupInfo);
          }
        } while (localCursor.moveToNext());
      }
    }
    catch (Exception localException)
    {
      new StringBuilder("getGroupDetails(), ").append(localException.toString());
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Returns 0 without a resolver and -1 when the ids cannot be listed. Otherwise it returns the
   * deleted row count, which is 0 if the delete throws.
   */
  @Override
  public final int deleteAllGroups()
  {
    if (this.mContentResolver == null) {
      return 0;
    }
    String[] arrayOfString = queryGroupIdStrings();
    if (arrayOfString == null) {
      return -1;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.setLength(0);
    localStringBuilder.append("_id IN(");
    int j = 0;
    // One placeholder per id, so three ids give "_id IN(?,?,?)", matching the selection arguments.
    while (j < arrayOfString.length)
    {
      if (j != 0) {
        localStringBuilder.append(',');
      }
      localStringBuilder.append('?');
      j += 1;
    }
    String str = "" + localStringBuilder.append(')').toString();
    int i = 0;
    try
    {
      i = this.mContentResolver.delete(Contacts.Groups.CONTENT_URI, str, arrayOfString);
    }
    catch (Exception localException) {}
    return i;
  }
  
  /**
   * Ids are returned as strings so they can be passed directly as selection arguments. Returns
   * null if the query returns null.
   */
  private String[] queryGroupIdStrings()
  {
    Cursor localCursor = null;
    List localList = null;
    try
    {
      localCursor = this.mContentResolver.query(Contacts.Groups.CONTENT_URI, new String[] { "_id" }, null, null, null);
      if (localCursor == null) {
        return null;
      }
      localList = new ArrayList();
      if (localCursor.moveToFirst()) {
        do
        {
          localList.add(String.valueOf(localCursor.getInt(0)));
        } while (localCursor.moveToNext());
      }
    }
    catch (Exception localException) {}
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    if (localList != null) {
      return (String[])localList.toArray(new String[0]);
    }
    return null;
  }
  
  /**
   * Returns false only when parsing an id or an insert throws. Members inserted before that point
   * stay in place.
   */
  @Override
  public final boolean saveEntities(List<ContactGroup> paramList)
  {
    try
    {
      Iterator<ContactGroup> localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        ContactGroup localGroupMembership = (ContactGroup)localIterator.next();
        String str = localGroupMembership.getGroupId();
        List<String> localList = localGroupMembership.getMembers();
        if ((localList != null) && (localList.size() != 0))
        {
          Iterator<String> localMemberIterator = localList.iterator();
          while (localMemberIterator.hasNext()) {
            addGroupMember(Long.valueOf((String)localMemberIterator.next()).longValue(), Integer.valueOf(str).intValue());
          }
        }
      }
      return true;
    }
    catch (Exception localException)
    {
      localException.getMessage();
    }
    return false;
  }
  
  /**
   * Returns null for empty input, for a null cursor, or when there are no membership rows at all.
   */
  @Override
  public final List<ContactGroup> convertEntities(List<AccountInfo> paramList)
  {
    if ((paramList == null) || (paramList.size() == 0)) {
      return null;
    }
    List localResultList = null;
    HashMap localHashMap = new HashMap();
    Iterator<AccountInfo> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      AccountInfo localGroupInfo = (AccountInfo)localIterator.next();
      ContactGroup localGroupMembership = new ContactGroup();
      localGroupMembership.setGroupId(String.valueOf(localGroupInfo.getAccountId()));
      localGroupMembership.setGroupName(String.valueOf(localGroupInfo.getAccountName()));
      localHashMap.put(localGroupInfo.getAccountId(), localGroupMembership);
    }
    Cursor localCursor = null;
    try
    {
      localCursor = this.mContentResolver.query(Contacts.GroupMembership.CONTENT_URI, new String[] { "person", "group_id" }, null, null, null);
      if (localCursor == null) {
        return null;
      }
      if (localCursor.moveToFirst())
      {
        do
        {
          int i = localCursor.getInt(0);
          // Rows whose group is not among the input groups are ignored.
          ContactGroup localGroupMembership = (ContactGroup)localHashMap.get(Integer.valueOf(localCursor.getInt(1)));
          if (localGroupMembership != null)
          {
            List<String> localMemberIds = localGroupMembership.getMembers();
            if (localMemberIds != null)
            {
              localMemberIds.add(String.valueOf(i));
            }
            else
            {
              List<String> localNewMemberIds = new ArrayList();
              localNewMemberIds.add(String.valueOf(i));
              localGroupMembership.setMembers(localNewMemberIds);
            }
          }
        } while (localCursor.moveToNext());
        Set localSet = localHashMap.entrySet();
        localResultList = new ArrayList();
        Iterator localEntryIterator = localSet.iterator();
        while (localEntryIterator.hasNext()) {
          localResultList.add(((Map.Entry)localEntryIterator.next()).getValue());
        }
      }
    }
    catch (Exception localException) {}
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
    return localResultList;
  }
  
  /**
   * Refills paramList2 with one new id per name, in the same order. A failed create contributes
   * "-2". paramList2 must be non-null whenever paramList1 is.
   */
  @Override
  public final boolean updateEntityIds(List<String> paramList1, List<String> paramList2)
  {
    if (paramList1 != null)
    {
      paramList2.clear();
      Iterator<String> localIterator = paramList1.iterator();
      while (localIterator.hasNext()) {
        paramList2.add(String.valueOf(createGroup((String)localIterator.next())));
      }
      return true;
    }
    return false;
  }
}
