/*
 * Adds no behaviour of its own: the constructor only forwards the context to its parent, which
 * supplies all contact operations.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

/**
 * 【V2】Samsung i919 联系人实现
 *
 */
public class SumSung_i919_ContactV2 extends Samsung_Base_ContactDaoV2 {

    public SumSung_i919_ContactV2(Context context) {
        super(context);

    }
}
