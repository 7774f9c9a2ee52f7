/*
 * Adapts SYSContactGroupDaoV2 through three hooks. putDefaultValues writes a fixed account and a
 * visible flag. normalizeTitle maps three English system titles to Chinese names. bindMember
 * decides which groups get registered. Titles that match nothing pass through unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactGroupDaoV2;

import java.util.List;
import java.util.Map;

public class HTC_Z510d_GroupDaoV2 extends SYSContactGroupDaoV2 {

    public HTC_Z510d_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    protected final void putDefaultValues(ContentValues initialValues) {
        initialValues.put(Groups.ACCOUNT_NAME, "pcsc");
        initialValues.put(Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
        // GROUP_VISIBLE is written as the string "1", not as an integer.
        initialValues.put(Groups.GROUP_VISIBLE, new String("1"));
    }

    /**
     * title转码 
     */
    @Override
    protected final String normalizeTitle(String title) {
        //HTC_510d导出组名称是英文  

        if ("System Group: Friends".equals(title)) {
            // Each literal is the receiver of equals, so a null title fails every branch and comes
            // back as null; case and spacing must match exactly.
            return "好友";
        } else if ("System Group: Family".equals(title)) {
            return "家人";
        } else if ("System Group: Coworkers".equals(title)) {
            return "同事";
        } else {
            return title;
        }
    }

    /**
     * 处理组成员绑定 
     */
    @Override
    protected final void bindMember(List<ContactGroup> fileServerGroups,
            Map<Integer, ContactGroup> contactLocaGroupMapping, ContactGroup group,
            AccountInfo myContact, String groupTitle) {
        //跳过收藏夹组和经常联系组
        if (null != groupTitle
                && !groupTitle.equals("Favorite_8656150684447252476_6727701920173350445")
                && !groupTitle.equals("Frequent Contacts")) {
            // Reached only for a non-null title other than the two excluded ones. The group takes
            // that title, is appended to the list and is mapped by the contact's account id; a
            // repeated id replaces the earlier group in the map.
            group.setGroupName(groupTitle);
            fileServerGroups.add(group);
            contactLocaGroupMapping.put(myContact.getAccountId(), group);
        }
    }

}
