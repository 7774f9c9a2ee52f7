/*
 * Applies storage statistics gathered for each data category to the pack screen while honouring
 * permissions the user denied. The message carries a map from an integer category code to its
 * StorageStats. Each known code either resets its category, when the matching read permission was
 * denied, or updates the category with its stats. Totals are then recomputed once, and any
 * progress dialog that is showing is dismissed.
 */
package com.tencent.transfer.ui;

import android.os.Message;

import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class PermissionResultTask implements Runnable {
    final PackActivity activity;

    /**
     * The message's obj must be a Map from Integer to StorageStats. A key of another type, or a
     * value that is not StorageStats, raises ClassCastException in run.
     */
    final Message message;

    /**
     * The message is held by reference, and its obj is read only when run executes.
     */
    PermissionResultTask(PackActivity packActivity, Message message) {
        this.activity = packActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        Map map = (Map) this.message.obj;
        // The entries are copied into a new HashMap first, so the loop walks that copy rather than
        // the map held by the message.
        Map snapshot = new HashMap();
        snapshot.putAll(map);
        for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
            new StringBuilder().append(entry.getKey()).append("  sum : ").append(((StorageStats) entry.getValue()).count);
            // Each case label maps a code to one category. Codes 4, 10 to 13, and any code below 1
            // or above 16 fall to default and are ignored.
            switch (((Integer) entry.getKey()).intValue()) {
                case 1:
                    // If permission to read contacts was denied, the contact category is reset
                    // instead of being updated with its stats.
                    if (this.activity.deniedPermissions.contains("android.permission.READ_CONTACTS")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_CONTACT);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_CONTACT, (StorageStats) entry.getValue());
                        break;
                    }
                // SMS (code 2) follows the same pattern with READ_SMS, as do call log (code 3)
                // with READ_CALL_LOG and calendar (code 5) with READ_CALENDAR.
                case 2:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_SMS")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_SMS);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_SMS, (StorageStats) entry.getValue());
                        break;
                    }
                case 3:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_CALL_LOG")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_CALLLOG);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_CALLLOG, (StorageStats) entry.getValue());
                        break;
                    }
                case 5:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_CALENDAR")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_CALENDAR);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_CALENDAR, (StorageStats) entry.getValue());
                        break;
                    }
                // Photo, video, music, software and codes 14 to 16 all depend on the same
                // external-storage read permission. Denying it resets all seven of these
                // categories together.
                case 6:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_PHOTO);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_PHOTO, (StorageStats) entry.getValue());
                        break;
                    }
                case 7:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_VIDEO);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_VIDEO, (StorageStats) entry.getValue());
                        break;
                    }
                case 8:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_MUSIC);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_MUSIC, (StorageStats) entry.getValue());
                        break;
                    }
                case 9:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_SOFTWARE);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_SOFTWARE, (StorageStats) entry.getValue());
                        break;
                    }
                case 14:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_WECHAT_PICTURE);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_WECHAT_PICTURE, (StorageStats) entry.getValue());
                        break;
                    }
                case 15:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_WECHAT_VIDEO);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_WECHAT_VIDEO, (StorageStats) entry.getValue());
                        break;
                    }
                case 16:
                    if (this.activity.deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        this.activity.resetCategory(UTransferDataType.TRANSFER_WECHAT_DOCUMENT);
                        break;
                    } else {
                        this.activity.updateCategoryData(UTransferDataType.TRANSFER_WECHAT_DOCUMENT, (StorageStats) entry.getValue());
                        break;
                    }
                default:
                    break;
            }
        }
        // This is called once after the loop rather than for each entry, so the totals reflect
        // every category handled above. An empty map still recomputes totals and dismisses
        // progress.
        this.activity.recomputeTotals();
        // Checking for null and isShowing means dismissProgress runs only when a dialog exists and
        // is visible.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.dismissProgress();
        }
    }
}
