/*
 * Keeps the shared behavior of SE_base_ContactDaoV2 but turns off category handling.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;

import java.util.ArrayList;

public class SE_E16I_ContactDaoV2 extends SE_base_ContactDaoV2 {

    public SE_E16I_ContactDaoV2(Context context) {
        super(context);
    }


    /**
     * Overrides the parent with an empty body, so no operations are added to operationList for any
     * property, raw id or count.
     */
    @Override
    protected void OperationsFromCategory(ArrayList<ContentProviderOperation> operationList,
                                          VcardProperty vp, int rawid, int totalCount) {
        return;
    }


}
