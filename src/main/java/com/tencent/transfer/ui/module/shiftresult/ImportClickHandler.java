/*
 * Handles taps on importable rows. It asks for the runtime permissions that the tapped data type
 * needs, then passes the type to SmsPermissionCallback to continue the import.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.sdk.access.UTransferDataType;

final class ImportClickHandler implements FinishAdapter.OnTypeSelectedListener {	
    final FinishActivity activity;	
	
    ImportClickHandler(FinishActivity activity) {
        this.activity = activity;		
	}
	
    @Override	
    public final void onTypeSelected(UTransferDataType type) {	
        StringBuilder sb = new StringBuilder("on Import Click : ");
        sb.append(type);
      
        // Types with no case below, such as music or photos, keep this empty array, so the request
        // is still made without any permissions.
        String[] permissions = new String[0];
        switch (type) {
            case TRANSFER_CONTACT: {
                permissions = new String[] { "android.permission.READ_CONTACTS",
                        "android.permission.WRITE_CONTACTS" };
                break;
            }
            case TRANSFER_SMS: {
                permissions = new String[] { "android.permission.READ_SMS" };
                break;
            }                      
            case TRANSFER_CALLLOG: {
                permissions = new String[] { "android.permission.WRITE_CALL_LOG",
                        "android.permission.READ_CALL_LOG" };
                break;
            }             
            case TRANSFER_CALENDAR : {
                permissions = new String[] { "android.permission.WRITE_CALENDAR",
                        "android.permission.READ_CALENDAR" };
                break;
            }    
            default : {
                break;
            }
        }

        // The callback gets the type so it knows which records to import once permissions are
        // decided.
        PermissionRequester.RequestBuilder builder = new PermissionRequester.RequestBuilder().setActivity(activity)
                .setPermissions(permissions)
                .setCallback(new SmsPermissionCallback(activity, type));
        PermissionRequester requester = builder.build();
        requester.request();		
    }
}
