/*
 * Adjusts three inherited steps. Group refresh becomes a groupDao reload, and the default add path
 * uses the one-by-one insert. A vCard property whose part 2 is only a separator gets placeholder
 * text appended.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import java.util.List;

/**
 * 【V2】ZTE_X850 联系人实现
 *
 */
public class ZTE_X850_ContactDaoV2 extends ZTE_Base_ContactDaoV2 {

    public ZTE_X850_ContactDaoV2(Context context) {
        super(context);

    }


    @Override
    protected void refreshGroupMap() {
        this.groupDao.loadAllGroups();
    }

    @Override
    protected boolean AddOneByOneDefault(List<ContactEntity> entityList,
            List<String> entityIdList,
            int[] errorCount) {
        return addOneByOne(entityList, entityIdList, errorCount);
    }


    // 姓名为空时填入默认名称
    @Override
    protected void entityToOPS(VcardProperty vcardProperty) {

        // Only a non-null property whose part 2 is exactly ";" is edited, in place. Any other
        // value, including a null property, is left as it is.
        if (vcardProperty != null && ";".equals(vcardProperty.getPart(2))) {
            vcardProperty.appendPart(2, ";未命名;;;");
        }
    }

}
