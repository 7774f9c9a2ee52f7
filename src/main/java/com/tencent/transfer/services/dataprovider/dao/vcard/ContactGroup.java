/*
 * Mutable holder for a group's id, name and member list. The list is kept by reference, so changes
 * the caller makes to it after setMembers show through getMembers.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

import java.util.List;

/**
 * 联系人分组记录信息
 *
 */
public final class ContactGroup
{
    private String groupId = null;

    private String groupName = null;

    private List<String> members = null;
    
    public final void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public final String getGroupId()
    {
        return groupId;
    }

    public final void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public final String getGroupName()
    {
        return groupName;
    }

    public final void setMembers(List<String> members)
    {
        this.members = members;
    }

    public final List<String> getMembers()
    {
        return members;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Prints one labelled line per field; the members line has no trailing newline.
        sb.append("Group Id : ").append(groupId).append('\n');
        sb.append("Group Name : ").append(groupName).append('\n');
        sb.append("Group Member : ").append(members == null ? "null" : members.toString());
        return sb.toString();
    }
}
