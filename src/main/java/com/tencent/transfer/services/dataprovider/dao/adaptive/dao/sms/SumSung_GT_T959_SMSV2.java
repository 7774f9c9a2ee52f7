package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.sms;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDaoV2;

import java.util.List;

/**
 * Overrides draft recipient naming and cleanup for this handset so that old-accessor output is
 * built as a comma list and then trimmed back into a usable contact name.
 */
public class SumSung_GT_T959_SMSV2 extends SYSSmsDaoV2 {

    public SumSung_GT_T959_SMSV2(Context context) {
        super(context);
    }

    @Override
    protected String getSmsEntityDefault_Draft(SYSContactDao contactDao,
            List<String> phoneList, String address, boolean isUseOldAccessor) {
        // Returns null when any input is null.
        if(phoneList == null || address == null || contactDao == null){
            return null;
        }

        if(!isUseOldAccessor){
            String result = super.getSmsEntityDefault_Draft(contactDao, phoneList, address, isUseOldAccessor);
            return result;
        }

        // With phones 100 and 200 naming A and B this yields A,B, and a phone with no name is
        // written as null, for example A,null,.
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < phoneList.size(); i++){
            sb.append(contactDao.lookupFirstContactNameByPhone(phoneList.get(i)));
            sb.append(',');
        }
        return sb.toString();
    }

    @Override
    protected String getSMSEntityDefault_Str(String address, boolean isUseOldAccessor) {
        String result = address;
        if(isUseOldAccessor){
            // Drops only the last comma, so A,B, becomes A,B.
            if(result.endsWith(",")){
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    @Override
    protected String getContactName_default(String contactMode, String contactName, boolean isUseOldAccessor) {
        String result = contactName;
        // Empty or null names, and any call without the old accessor, pass through unchanged.
        if(!TextUtils.isEmpty(contactName) && isUseOldAccessor){
            if(contactName.endsWith(",")){
                // Bob , becomes Bob because the trailing comma is removed and the rest is trimmed.
                result = contactName.substring(0,contactName.length() - 1).trim();
            }
            // Checked against the original name and applied after trimming, so A,null, falls back
            // to contactMode; any name containing lowercase null, even inside a word, does too.
            if(contactName.indexOf("null")!=-1){
                result = contactMode;
            }
        }
        return result;
    }

}
