/*
 * Holds the column name and value that mark a contact row as a SIM contact. Both start from
 * defaults and are switched by device model when the object is built. Each lookup compares
 * DeviceInfo.getModel() with fixed model strings, and a model that matches none keeps account_name
 * and SIM. getMidle is a hook that subclasses can override to supply a selection fragment; here it
 * returns null.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;
import com.tencent.wscl.device.DeviceInfo;

/**
 * 通过数据库获取sim卡联系人的工具类
 */
public class GetSIMFromDb_UtilsDao extends UtilsDao {

    public GetSIMFromDb_UtilsDao(Context context) {
        super(context);
        // Java runs the field initializers right after super(context), so these model checks
        // overwrite the defaults rather than being overwritten by them. The column is set before
        // the value, but the two calls do not depend on each other.
        getSimColumnField();
        getSimColumnValue();
    }

    final private String COLUMN_NUMBER = "number";

    final private String COLUMN_PERSON = "person";

    final private Uri PHONE_URI = Uri.parse("content://contacts/phones");

    // 标识sim卡联系人的列名，按机型调整
    private String simColumnField = "account_name";

    // 标识sim卡联系人的列值，按机型调整
    private String simColumnValue = "SIM";

    /**
     * Returns null here. Sumsung_I809_UtilsDao overrides it with a not-equal comparison that has a
     * placeholder.
     */
    protected String getMidle() {
        return null;
    }

    /**
     * Example: on model GT540 the column becomes _sync_account, and on ZTE-C N600 it becomes
     * mode_id.
     */
    private void getSimColumnField() {
        if("ADR6350".equals(DeviceInfo.getModel())
            || "HTC Desire S".equals(DeviceInfo.getModel())) {
            this.simColumnField = null;
            simColumnField = "account_name";
        } else if("GT540".equals(DeviceInfo.getModel())) {
            this.simColumnField = null;
            simColumnField = "_sync_account";
        } else if("ZTE-C N600".equals(DeviceInfo.getModel())) {// 中兴C N600
            this.simColumnField = null;
            simColumnField = "mode_id";
        } else if("SCH-i809".equals(DeviceInfo.getModel())) {//三星i809
            this.simColumnField = null;
            simColumnField = "account_name";
        }
    }

    private void getSimColumnValue() {
        if("ADR6350".equals(DeviceInfo.getModel())
            || "HTC Desire S".equals(DeviceInfo.getModel())) {
            this.simColumnValue = null;
            this.simColumnValue = "SIM";
        } else if("GT540".equals(DeviceInfo.getModel())) {
            this.simColumnValue = null;
            this.simColumnValue = "sim";
        } else if("ZTE-C N600".equals(DeviceInfo.getModel())) {
            this.simColumnValue = null;
            this.simColumnValue = "1";
        } else if("SCH-i809".equals(DeviceInfo.getModel())) {//三星i809
            this.simColumnValue = null;
            this.simColumnValue = "vnd.sec.contact.phone";
        }
    }

}
