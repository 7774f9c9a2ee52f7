/*
 * Adds nothing to Samsung_Base_ContactDaoV2, so its phone-account queries and fallbacks apply
 * unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class SumSung_GT_I9100_ContactV2 extends Samsung_Base_ContactDaoV2 {

  public SumSung_GT_I9100_ContactV2(Context context) {
    super(context);
  }
}
