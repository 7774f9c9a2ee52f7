/*
 * Sets hasDefaultGroup to true when isHasDefaultGroup sees one of five names, adding one more name
 * to the four used by the ROMRUU variant. Other names, including null, leave the flag as it was,
 * and the flag is never cleared here.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

/**
 * 用于适配 G14_ROMValentine 的分组
 */
public class HTC_G14_ROMValentine_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_G14_ROMValentine_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void isHasDefaultGroup(String name) {
        if ("家人".equals(name)
                || "同事".equals(name)
                || "好友".equals(name)
                || "VIP".equals(name)
                || "收藏夹".equals(name)) {
            hasDefaultGroup = true;
        }
    }
}
