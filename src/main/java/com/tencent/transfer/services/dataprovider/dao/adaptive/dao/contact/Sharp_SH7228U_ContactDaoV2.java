/*
 * Adjusts the system contact DAO for one Sharp handset. Imported contacts that lack an N record
 * get a placeholder name, and three fixed group names count as existing default groups.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

public class Sharp_SH7228U_ContactDaoV2 extends SYSContactDaoV2 {

  public Sharp_SH7228U_ContactDaoV2(Context context) {
    super(context);
  }

  /**
   * Scans the entity's rows and returns null on the first row tagged "N"; otherwise it returns a
   * new N record with fixed placeholder text in part 2. The scan leaves the entity positioned past
   * its last row.
   */
  @Override
  protected VcardProperty getRecordOfName(ContactEntity entity, VcardProperty property, VcardProperty otherProperty) {
    // No placeholder is needed when the entity already carries an N record
    if ((entity != null) && (entity.moveToFirst())) {
      while (!entity.isAfterLast())
      {
        String name = entity.current().getPart(0);
        if (name.equals("N"))
        {
          return null;
        }
        entity.moveToNext();
      }
    }
    VcardProperty nameProperty = new VcardProperty();
    nameProperty.appendPart(0, "N");
    nameProperty.appendPart(2, "未命名");
    return nameProperty;
  }

  /**
   * Only ever sets hasDefaultGroup to true and never resets it here, so one match lasts for later
   * calls.
   */
  @Override
  protected void isHasDefaultGroup(String groupName) {
    if (("家人".equals(groupName)) || ("同事".equals(groupName)) || ("朋友".equals(groupName))) {
      this.hasDefaultGroup = true;
    }
  }
}
