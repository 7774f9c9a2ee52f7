/*
 * Decides whether to show the sensitive-information dialog and builds its texts from integer type
 * codes 0 to 3. Acknowledgement for each code is stored as a boolean setting. A type is shown only
 * while unacknowledged, and confirming the dialog stores the flag through SensitiveDialogListener.
 * typeToIndex and isPendingSensitive map transfer data types onto the same codes.
 */
package com.tencent.transfer.sensitive;

import android.app.Activity;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class SensitiveInformationHelper {
    private static final String TAG = "a";
    /**
     * Combined with the type code to form the settings key, for example type 2 gives
     * "SENSITIVE_INFORMATION_2".
     */
    private static final String SP_KEY_PREFIX = "SENSITIVE_INFORMATION_";

    private static void showDialog(Activity activity, final List<Integer> infoTypeList,
            String title, String content, String[] permissions,
            SensitiveInformationDialog.DialogActionListener listener) {
        SensitiveInformationDialog dialog = new SensitiveInformationDialog(activity);
        dialog.setTitleText(title)
                .setContent(content)
                .addPermissionItems(permissions)
                .setListener(new SensitiveDialogListener(listener, infoTypeList));
        dialog.show();
    }

    /**
     * The array must have at least one element, since index 0 is read without a length check. If
     * that type is already acknowledged, nothing is shown.
     */
    public static void showForIds(Activity activity, int[] permissionIds, SensitiveInformationDialog.DialogActionListener listener) {
        List<Integer> itemList = new ArrayList<>();
        // only the first id is considered
        for (int i = 0; i <= 0; i++) {
            int type = permissionIds[i];
            if (!isAcknowledged(type)) {
                itemList.add(type);
            }
        }
        if (itemList.size() <= 0) {
            return;
        }
        String title = buildTitle(itemList);
        String content = buildTransferText(itemList);
        String[] permissions = buildItemTexts(itemList);
        showDialog(activity, itemList, title, content, permissions, listener);
    }

    /**
     * Unlike showForIds, this checks every element. The dialog appears only if at least one type
     * is still unacknowledged, and it lists only those types.
     */
    public static void showForList(Activity activity, List<Integer> items, SensitiveInformationDialog.DialogActionListener listener) {

        List<Integer> itemList = new ArrayList<>();
        for (Integer type : items) {
            if (!isAcknowledged(type)) {
                itemList.add(type);
            }
        }
        if (itemList.size() <= 0) {
            return;
        }
        String title = buildTitle(itemList);
        String content = buildTransferText(itemList);
        String[] permissions = buildItemTexts(itemList);
        showDialog(activity, itemList, title, content, permissions, listener);
    }

    /**
     * Joins the type names with "、" and places the result in the title string. For example, [0, 2]
     * gives the contact name, then "、", then the SMS name.
     */
    private static String buildTitle(List<Integer> items) {
        String title = "";
        for (int i = 0; i < items.size(); i++) {
            int type = items.get(i);
            title += getTypeName(type);
            if (i != (items.size() - 1)) {
                title += "、";
            }
        }
        return SdkGlobals.appContext.getString(R.string.str_sensitive_title, title);
    }

    /**
     * The first flag keeps a separator from leading the list. For example, [3, 1] yields only the
     * call-log name, because type 3 is left out.
     */
    private static String buildTransferText(List<Integer> items) {
        String content = "";
        boolean first = true;
        for (int i = 0; i < items.size(); i++) {
            int type = items.get(i);

            // location is not part of the transfer text
            if (type != 3) {
                if (!first) {
                    content += "、";
                }
                content += getTypeName(type);
                first = false;
            }

        }
        return SdkGlobals.appContext.getString(R.string.str_sensitive_transfer, content);
    }

    /**
     * Produces one formatted row per type, in list order, for addPermissionItems.
     */
    private static String[] buildItemTexts(List<Integer> types) {
        String[] items = new String[types.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = SdkGlobals.appContext.getString(R.string.str_sensitive_item, getTypeName(types.get(i)));
        }
        return items;
    }



    /**
     * Codes outside 0 to 3 give an empty name, which still adds a separator in the title.
     */
    private static String getTypeName(int type) {
        switch (type) {
            case 3:
                return SdkGlobals.appContext.getString(R.string.str_location);
            case 2:
                return SdkGlobals.appContext.getString(R.string.sms);
            case 1:
                return SdkGlobals.appContext.getString(R.string.callLog);
            case 0:
                return SdkGlobals.appContext.getString(R.string.contact);
        }
        return "";
    }

    /**
     * Uses the same first-element-only check as showForIds. It returns true when that single type
     * has not been acknowledged.
     */
    public static boolean hasSensitiveItems(int[] permissionIds) {
        List<Integer> itemList = new ArrayList<>();
        // only the first id is considered
        for (int i = 0; i <= 0; i++) {
            int type = permissionIds[i];
            if (!isAcknowledged(type)) {
                itemList.add(type);
            }
        }
        if (itemList.size() <= 0) {
            return false;
        }
        return true;
    }

    private static boolean isAcknowledged(int type) {
        String key = SP_KEY_PREFIX + type;
        return SettingsManager.getInstance().getBoolean(key);
    }

    /**
     * Only ever sets the flag to true. No code here resets it.
     */
    public static void markAcknowledged(int type) {
        String key = SP_KEY_PREFIX + type;
        SettingsManager.getInstance().putBoolean(key, true);
    }

    /**
     * Returns the codes that getTypeName uses. Any other data type gives -1.
     */
    public static int typeToIndex(UTransferDataType uTransferDataType){
        switch (uTransferDataType){
            case TRANSFER_CONTACT:
                return 0;
            case TRANSFER_CALLLOG:
                return 1;
            case TRANSFER_SMS:
                return 2;

        }
        return -1;
    }

    /**
     * Only contacts, call log and SMS can be pending. For those types, the result is true until
     * markAcknowledged has stored their code.
     */
    public static boolean isPendingSensitive(UTransferDataType uTransferDataType){
        boolean isSensitive = false;
        if (uTransferDataType == UTransferDataType.TRANSFER_SMS || uTransferDataType == UTransferDataType.TRANSFER_CALLLOG || uTransferDataType == UTransferDataType.TRANSFER_CONTACT ){
            isSensitive = true;
        }
        if (isSensitive){
            int type = typeToIndex(uTransferDataType);
            return !SensitiveInformationHelper.isAcknowledged(type);
        }else{
         return false;
        }

    }
}
