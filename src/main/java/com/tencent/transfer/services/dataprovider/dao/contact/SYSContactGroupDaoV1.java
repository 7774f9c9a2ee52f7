/*
 * Reads and writes contact groups and their memberships through the legacy
 * android.provider.Contacts tables. readAllGroups fills two in-memory maps (id to name and name to
 * id), and getGroupId, getGroupNames and collectGroupNames answer from those maps, so they find
 * nothing until it has run. getEntities lists the groups as AccountInfo objects. convertEntities
 * turns those into ContactGroup objects and adds member ids from the membership table.
 * saveEntities writes memberships back. updateEntityIds creates groups by name to get new ids.
 * Most failures show up as -1, -2, false or null rather than as thrown exceptions.
 */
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

public class SYSContactGroupDaoV1 extends SYSContactGroupDao
{
  /**
   * Keyed by provider row id, while groupIds is the reverse map; if two groups share a name, the
   * id read later replaces the earlier one in groupIds.
   */
  private SparseArray<String> groupNames = new SparseArray();
  private HashMap<String, Integer> groupIds = new HashMap();
  private ContentResolver mContentResolver;
  
  public SYSContactGroupDaoV1(Context context)
  {
    this.mContentResolver = context.getContentResolver();
  }
  
  // Hook for subclasses to add extra columns before a group is inserted.
  protected void prepareGroupValues(ContentValues values) {}
  
  public final void readAllGroups()
  {
    if ((this.groupNames != null) && (this.groupIds != null))
    {
      // Both maps are cleared before the query, so groups deleted since the last read disappear,
      // even when the query then fails.
      this.groupNames.clear();
      this.groupIds.clear();
      Cursor cursor = null;
      try
      {
        cursor = this.mContentResolver.query(Contacts.Groups.CONTENT_URI, new String[] { "_id", "name" }, null, null, null);
        // A null cursor leaves both maps empty.
        if (cursor == null) {
          return;
        }
        if (cursor.moveToFirst()) {
          do
          {
            int groupId = cursor.getInt(0);
            String groupName = cursor.getString(1);
            this.groupNames.put(groupId, groupName);
            this.groupIds.put(groupName, Integer.valueOf(groupId));
          } while (cursor.moveToNext());
        }
      }
      catch (Exception e)
      {
        // The exception is swallowed, and any rows read before it stay in the maps.
        new StringBuilder("readAllGroups(), ").append(e.toString());
      }
      finally
      {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }
  
  /**
   * Returns null for an id not seen by the last readAllGroups.
   */
  private String getGroupName(int groupId)
  {
    if (this.groupNames == null) {
      return null;
    }
    return (String)this.groupNames.get(groupId);
  }
  
  /**
   * Answers only from the cache, so a group made by createGroup returns -1 until readAllGroups
   * runs again.
   */
  public final int getGroupId(String groupName)
  {
    if (this.groupIds == null) {
      return -1;
    }
    Integer groupId = (Integer)this.groupIds.get(groupName);
    if (groupId == null) {
      return -1;
    }
    return groupId.intValue();
  }
  
  public final boolean addGroupMember(long contactId, int groupId)
  {
    ContentValues values = new ContentValues();
    values.put("group_id", Integer.valueOf(groupId));
    values.put("person", Long.valueOf(contactId));
    // Success is judged only by the provider returning a non-null row Uri.
    return this.mContentResolver.insert(Contacts.GroupMembership.CONTENT_URI, values) != null;
  }
  
  public final long createGroup(String groupName)
  {
    ContentValues values = new ContentValues();
    values.put("name", groupName);
    // Runs after the name is set, so a subclass may add columns or replace the name.
    prepareGroupValues(values);
    Uri uri = this.mContentResolver.insert(Contacts.Groups.CONTENT_URI, values);
    if (uri == null) {
      return -2L;
    }
    // The new id is the last path segment of the returned Uri; for example, a Uri ending in /7
    // gives 7.
    return ContentUris.parseId(uri);
  }
  
  public final List<Integer> queryGroupIds(String contactId)
  {
    // Returns null when the query yields no cursor, but an empty list when the contact is in no
    // groups.
    Cursor cursor = this.mContentResolver.query(Contacts.GroupMembership.CONTENT_URI, new String[] { "group_id" }, "person = ?", new String[] { String.valueOf(contactId) }, null);
    if (cursor == null) {
      return null;
    }
    ArrayList ids = new ArrayList();
    while (cursor.moveToNext())
    {
      int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
      if (-1 != groupId) {
        ids.add(Integer.valueOf(groupId));
      }
    }
    cursor.close();
    return ids;
  }
  
  public final String getGroupNames(String contactId)
  {
    if (contactId == null) {
      return null;
    }
    // Joins cached names with commas; for example, ids 3 and 5 named Family and Work give
    // "Family,Work", and ids with no cached name are skipped without leaving empty entries.
    StringBuffer names = new StringBuffer("");
    List<Integer> ids = queryGroupIds(contactId);
    if (ids == null) {
      return null;
    }
    Iterator<Integer> iterator = ids.iterator();
    while (iterator.hasNext())
    {
      int groupId = iterator.next().intValue();
      if (-1 != groupId)
      {
        String groupName = getGroupName(groupId);
        if (groupName == null) {
          continue;
        }
        // The separator goes only before the second and later names.
        if (names.length() > 0) {
          names.append(',');
        }
        names.append(groupName);
      }
    }
    return names.toString();
  }
  
  /**
   * Same joined string as getGroupNames, but also appends each group id to collectedIds, which
   * must be non-null and mutable.
   */
  public final String collectGroupNames(String contactId, List<Integer> collectedIds)
  {
    StringBuffer names = new StringBuffer("");
    Cursor cursor = this.mContentResolver.query(Contacts.GroupMembership.CONTENT_URI, new String[] { "group_id" }, "person = ?", new String[] { String.valueOf(contactId) }, null);
    if (cursor == null) {
      return null;
    }
    while (cursor.moveToNext())
    {
      int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
      if (-1 != groupId)
      {
        // The id is recorded before the name lookup, so collectedIds also gets ids that have no
        // cached name.
        collectedIds.add(Integer.valueOf(groupId));
        String groupName = getGroupName(groupId);
        if (groupName == null) {
          continue;
        }
        if (names.length() > 0) {
          names.append(',');
        }
        names.append(groupName);
      }
    }
    cursor.close();
    return names.toString();
  }
  
  @Override
  public final List<AccountInfo> getEntities()
  {
    // Groups with a null name are left out; a null cursor or an exception returns whatever was
    // collected up to that point, possibly an empty list.
    ArrayList groups = new ArrayList();
    Cursor cursor = null;
    try
    {
      cursor = this.mContentResolver.query(Contacts.Groups.CONTENT_URI, new String[] { "_id", "name" }, null, null, null);
      if (cursor == null) {
        return groups;
      }
      if (cursor.moveToFirst()) {
        do
        {
          int groupId = cursor.getInt(0);
          String groupName = cursor.getString(1);
          if (groupName != null)
          {
            AccountInfo group = new AccountInfo();
            group.setAccountName(groupName);
            group.setAccountId(groupId);
            groups.add(group);
          }
        } while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      new StringBuilder("getGroupDetails(), ").append(e.toString());
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return groups;
  }
  
  @Override
  public final int deleteAllGroups()
  {
    if (this.mContentResolver == null) {
      return 0;
    }
    // A missing resolver gives 0, while a failed id query gives -1.
    String[] groupIds = queryGroupIdStrings();
    if (groupIds == null) {
      return -1;
    }
    StringBuilder selectionBuilder = new StringBuilder();
    selectionBuilder.setLength(0);
    selectionBuilder.append("_id IN(");
    int j = 0;
    // Adds one placeholder per id; for example, three ids give "_id IN(?,?,?)", and no ids give
    // "_id IN()".
    while (j < groupIds.length)
    {
      if (j != 0) {
        selectionBuilder.append(',');
      }
      selectionBuilder.append('?');
      j += 1;
    }
    String selection = "" + selectionBuilder.append(')').toString();
    int deletedCount = 0;
    try
    {
      // The id strings are the selection arguments, one per placeholder; if the delete throws, the
      // method returns 0.
      deletedCount = this.mContentResolver.delete(Contacts.Groups.CONTENT_URI, selection, groupIds);
    }
    catch (Exception e) {}
    return deletedCount;
  }
  
  /**
   * Returns an empty array when there are no groups, and null when the query gives no cursor or
   * throws before the list exists.
   */
  private String[] queryGroupIdStrings()
  {
    Cursor cursor = null;
    List ids = null;
    try
    {
      cursor = this.mContentResolver.query(Contacts.Groups.CONTENT_URI, new String[] { "_id" }, null, null, null);
      if (cursor == null) {
        return null;
      }
      ids = new ArrayList();
      if (cursor.moveToFirst()) {
        do
        {
          ids.add(String.valueOf(cursor.getInt(0)));
        } while (cursor.moveToNext());
      }
    }
    catch (Exception e) {}
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    if (ids != null) {
      return (String[])ids.toArray(new String[0]);
    }
    return null;
  }
  
  @Override
  public final boolean saveEntities(List<ContactGroup> groups)
  {
    try
    {
      // Each member string is parsed as a long and the group id as an int; a non-numeric value
      // throws, which makes the method return false, but memberships inserted before that remain.
      Iterator<ContactGroup> groupIterator = groups.iterator();
      while (groupIterator.hasNext())
      {
        ContactGroup group = groupIterator.next();
        String groupId = group.getGroupId();
        List<String> members = group.getMembers();
        if ((members != null) && (members.size() != 0))
        {
          Iterator<String> memberIterator = members.iterator();
          while (memberIterator.hasNext()) {
            // The insert result is ignored, so a failed membership insert does not change the true
            // return.
            addGroupMember(Long.valueOf(memberIterator.next()).longValue(), Integer.valueOf(groupId).intValue());
          }
        }
      }
      return true;
    }
    catch (Exception e)
    {
      e.getMessage();
    }
    return false;
  }
  
  @Override
  public final List<ContactGroup> convertEntities(List<AccountInfo> accounts)
  {
    // Null or empty input returns null without querying the provider.
    if ((accounts == null) || (accounts.size() == 0)) {
      return null;
    }
    List result = null;
    HashMap groupsById = new HashMap();
    Iterator<AccountInfo> iterator = accounts.iterator();
    while (iterator.hasNext())
    {
      AccountInfo account = iterator.next();
      ContactGroup group = new ContactGroup();
      group.setGroupId(String.valueOf(account.getAccountId()));
      group.setGroupName(String.valueOf(account.getAccountName()));
      // Keyed by account id; if an id appears twice, the later group replaces the earlier one.
      groupsById.put(account.getAccountId(), group);
    }
    Cursor cursor = null;
    try
    {
      cursor = this.mContentResolver.query(Contacts.GroupMembership.CONTENT_URI, new String[] { "person", "group_id" }, null, null, null);
      if (cursor == null) {
        return null;
      }
      if (cursor.moveToFirst())
      {
        do
        {
          int contactId = cursor.getInt(0);
          // Membership rows whose group id is not among the given accounts are ignored.
          ContactGroup group = (ContactGroup)groupsById.get(Integer.valueOf(cursor.getInt(1)));
          if (group != null)
          {
            List<String> memberIds = group.getMembers();
            if (memberIds != null)
            {
              memberIds.add(String.valueOf(contactId));
            }
            else
            {
              List<String> newMemberIds = new ArrayList();
              newMemberIds.add(String.valueOf(contactId));
              group.setMembers(newMemberIds);
            }
          }
        } while (cursor.moveToNext());
        // The result is built only when the membership table has at least one row, so an empty
        // table returns null; its order follows HashMap iteration, not the input order.
        Set entries = groupsById.entrySet();
        result = new ArrayList();
        Iterator entryIterator = entries.iterator();
        while (entryIterator.hasNext()) {
          result.add(((Map.Entry)entryIterator.next()).getValue());
        }
      }
    }
    catch (Exception e) {}
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }
  
  /**
   * Refills newIds with one new id per name, in the same order. A failed create contributes
   * "-2". newIds must be non-null whenever groupNames is.
   */
  @Override
  public final boolean updateEntityIds(List<String> groupNames, List<String> newIds)
  {
    if (groupNames != null)
    {
      // The old contents are dropped, so after the call newIds[i] belongs to groupNames[i]; for
      // example, names A and B with B failing give something like ["12", "-2"].
      newIds.clear();
      Iterator<String> iterator = groupNames.iterator();
      while (iterator.hasNext()) {
        newIds.add(String.valueOf(createGroup(iterator.next())));
      }
      return true;
    }
    return false;
  }
}
