/*
 * Inherits every query and fallback from Samsung_Base_ContactDaoV2 without any override.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class Samsung_S7568_ContactDaoV2 extends Samsung_Base_ContactDaoV2 {

  public Samsung_S7568_ContactDaoV2(Context context) {
    super(context);
  }
}
