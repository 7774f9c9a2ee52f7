/*
 * Responds to taps on the transfer category rows kept in the activity's categoryItems map.
 * Checkbox taps and confirmed sensitive-data dialogs both go through updateDataItem. It flips a
 * row's selection, clears media picks on deselect, re-sums the WeChat parent row and then has the
 * activity recompute totals. Badge taps on sensitive rows open an explanation dialog whose
 * listener calls back into this object. Row taps either toggle the simple rows or open a
 * per-category list screen.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sensitive.SensitiveInformationHelper;
import com.tencent.transfer.ui.component.dataline.TransferItem;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StorageState;

import java.util.List;

/**
 * Handles interactions with each data item row in the list.
 */
final class PackDataItemListener implements TransferItem.Listener {

    private final PackActivity activity;

    PackDataItemListener(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckboxClick(UTransferDataType type) {
        new StringBuilder("onClickDetail : ").append(type);
        updateDataItem(type);
    }

    /**
     * A type with no row skips the selection step but still refreshes the WeChat parent and the
     * totals.
     */
    void updateDataItem(UTransferDataType type) {
        TransferItem item = (TransferItem) activity.categoryItems.get(type);
        if (item != null) {
            // A row with a zero count is never toggled, so the branches below act on its unchanged
            // selectAll value.
            if (item.getTotalStat().count > 0) {
                item.toggleSelection();
            }

            // selectAll is read after the toggle, so this is the state the user just moved to.
            // Only the four WeChat types report, with one count for select and another for
            // deselect.
            if (item.selectAll) {
                if (type == UTransferDataType.TRANSFER_WECHAT_FILE) {
                    StatReporter.reportCount(90989);
                } else if (type == UTransferDataType.TRANSFER_WECHAT_PICTURE) {
                    StatReporter.reportCount(90992);
                } else if (type == UTransferDataType.TRANSFER_WECHAT_DOCUMENT) {
                    StatReporter.reportCount(91012);
                } else if (type == UTransferDataType.TRANSFER_WECHAT_VIDEO) {
                    StatReporter.reportCount(91000);
                }
            } else {
                if (type == UTransferDataType.TRANSFER_WECHAT_FILE) {
                    StatReporter.reportCount(90990);
                } else if (type == UTransferDataType.TRANSFER_WECHAT_PICTURE) {
                    StatReporter.reportCount(90993);
                } else if (type == UTransferDataType.TRANSFER_WECHAT_DOCUMENT) {
                    StatReporter.reportCount(91013);
                } else if (type == UTransferDataType.TRANSFER_WECHAT_VIDEO) {
                    StatReporter.reportCount(91001);
                }

                // Deselecting photos also empties the album picks held in MediaListActivity's
                // static selectedAlbums.
                if (type == UTransferDataType.TRANSFER_PHOTO && MediaListActivity.selectedAlbums != null) {
                    MediaListActivity.selectedAlbums.clear();
                }

                if (activity.newMediaLists.get(type) != null) {
                    ((List) activity.newMediaLists.get(type)).clear();
                }
            }
        }

        // The three WeChat subtypes are summed into the WeChat file row, which is refreshed after
        // any change to one of them, even when the child row was missing.
        if (type == UTransferDataType.TRANSFER_WECHAT_VIDEO
                || type == UTransferDataType.TRANSFER_WECHAT_DOCUMENT
                || type == UTransferDataType.TRANSFER_WECHAT_PICTURE) {
            TransferItem wechatFileItem = (TransferItem) activity.categoryItems.get(UTransferDataType.TRANSFER_WECHAT_FILE);
            if (wechatFileItem != null) {
                wechatFileItem.sumChildren();
            }
        }

        activity.recomputeTotals();
    }

    @Override
    public void onSelectedClick(UTransferDataType typeVal) {
        int typeId = SensitiveInformationHelper.typeToIndex(typeVal);

        if (typeVal == UTransferDataType.TRANSFER_CONTACT) {
            StatReporter.reportCount(91357);
        } else if (typeVal == UTransferDataType.TRANSFER_CALLLOG) {
            StatReporter.reportCount(91363);
        } else if (typeVal == UTransferDataType.TRANSFER_SMS) {
            StatReporter.reportCount(91360);
        }

        // The row is toggled only if the user confirms, through PackDataPermissionDialogListener
        // calling updateDataItem for this type.
        SensitiveInformationHelper.showForIds(activity, new int[]{typeId}, new PackDataPermissionDialogListener(this, typeVal));
    }

    @Override
    public void onDeniedClick(UTransferDataType type) {
        int typeIdx = SensitiveInformationHelper.typeToIndex(type);
        if (type == UTransferDataType.TRANSFER_CONTACT) {
            StatReporter.reportCount(91357);
        } else if (type == UTransferDataType.TRANSFER_CALLLOG) {
            StatReporter.reportCount(91363);
        } else if (type == UTransferDataType.TRANSFER_SMS) {
            StatReporter.reportCount(91360);
        }

        // Same reporting and dialog as onSelectedClick, but the answer goes to a
        // TransferTypeDialogListener built with this object and the type.
        SensitiveInformationHelper.showForIds(activity, new int[]{typeIdx}, new TransferTypeDialogListener(this, type));
    }

    @Override
    public void onDeniedSelectedClick(UTransferDataType typeCode) {
        requestPermissionForType(typeCode, true);
    }

    void requestPermissionForType(UTransferDataType dataType, boolean flag) {
        // Dispatches on the enum's declaration position, not on the constant, so reordering
        // UTransferDataType changes which permission each case requests. Positions 0, 2 and above
        // 10 request nothing, and the flag is forwarded untouched.
        int ordinal = dataType.ordinal();
        switch (ordinal) {
            case 1:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_CONTACTS",
                        R.string.str_permission_transfer_contact,
                        R.string.str_permission_transfer_contact_title,
                        UTransferDataType.TRANSFER_CONTACT, flag);
                break;
            case 3:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_SMS",
                        R.string.str_permission_transfer_sms,
                        R.string.str_permission_transfer_sms_title,
                        UTransferDataType.TRANSFER_SMS, flag);
                break;
            case 4:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_CALL_LOG",
                        R.string.str_permission_transfer_callog,
                        R.string.str_permission_transfer_callog_title,
                        UTransferDataType.TRANSFER_CALLLOG, flag);
                break;
            case 5:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        R.string.str_permission_transfer_soft,
                        R.string.str_permission_transfer_soft_title,
                        UTransferDataType.TRANSFER_SOFTWARE, flag);
                break;
            case 6:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_CALENDAR",
                        R.string.str_permission_transfer_calendar,
                        R.string.str_permission_transfer_calendar_title,
                        UTransferDataType.TRANSFER_CALENDAR, flag);
                break;
            case 7:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        R.string.str_permission_transfer_photo,
                        R.string.str_permission_transfer_photo_title,
                        UTransferDataType.TRANSFER_PHOTO, flag);
                break;
            case 8:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        R.string.str_permission_transfer_music,
                        R.string.str_permission_transfer_music_title,
                        UTransferDataType.TRANSFER_MUSIC, flag);
                break;
            case 9:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        R.string.str_permission_transfer_video,
                        R.string.str_permission_transfer_video_title,
                        UTransferDataType.TRANSFER_VIDEO, flag);
                break;
            case 10:
                PackActivity.requestCategoryPermission(activity,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        R.string.str_permission_transfer_wechat_file,
                        R.string.str_permission_transfer_wechat_file_title,
                        UTransferDataType.TRANSFER_WECHAT_FILE, flag);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(UTransferDataType type) {
        // Types not listed fall straight through to recomputeTotals.
        switch (type) {
            case TRANSFER_CALENDAR:
            case TRANSFER_CALLLOG:
            case TRANSFER_CONTACT:
            case TRANSFER_SMS:
                // These rows have no list screen, so a tap toggles them like a checkbox. This
                // happens only when the row exists, has stats and a positive count, and nothing is
                // reported or cleared.
                TransferItem item = (TransferItem) activity.categoryItems.get(type);
                if (item != null && item.getTotalStat() != null) {
                    if (item.getTotalStat().count > 0) {
                        item.toggleSelection();
                    }
                }
                break;
            case TRANSFER_PHOTO:
                // When storage is ready the list opens and the method returns early, skipping
                // recomputeTotals.
                if (StorageState.isStorageReady()) {
                    PackActivity.openPhotoList(activity);
                    return;
                } else {
                    // Without ready storage, zero count and zero size are merged into the row's
                    // size view before the totals are recomputed.
                    StorageStats stats = new StorageStats();
                    stats.count = 0;
                    stats.size = 0L;
                    ((TransferItem) activity.categoryItems.get(UTransferDataType.TRANSFER_PHOTO)).sizeView.mergeData(stats);
                }
                break;
            case TRANSFER_VIDEO:
                // Video and music follow the same pattern as photos.
                if (StorageState.isStorageReady()) {
                    PackActivity.openVideoList(activity);
                    return;
                } else {
                    StorageStats stats = new StorageStats();
                    stats.count = 0;
                    stats.size = 0L;
                    ((TransferItem) activity.categoryItems.get(UTransferDataType.TRANSFER_VIDEO)).sizeView.mergeData(stats);
                }
                break;
            case TRANSFER_MUSIC:
                if (StorageState.isStorageReady()) {
                    PackActivity.openMusicList(activity);
                    return;
                } else {
                    StorageStats stats = new StorageStats();
                    stats.count = 0;
                    stats.size = 0L;
                    ((TransferItem) activity.categoryItems.get(UTransferDataType.TRANSFER_MUSIC)).sizeView.mergeData(stats);
                }
                break;
            // These screens open without a storage check, and the totals are still recomputed
            // afterwards.
            case TRANSFER_SOFTWARE:
                PackActivity.openSoftList(activity);
                break;
            case TRANSFER_WECHAT_DOCUMENT:
                PackActivity.openWechatDocumentList(activity);
                break;
            case TRANSFER_WECHAT_FILE:
                // The WeChat parent row opens no list; it has the activity toggle its child rows.
                PackActivity.toggleWechatChildren(activity);
                break;
            case TRANSFER_WECHAT_PICTURE:
                PackActivity.openWechatPictureList(activity);
                break;
            case TRANSFER_WECHAT_VIDEO:
                PackActivity.openWechatVideoList(activity);
                break;
        }
        activity.recomputeTotals();
    }

    @Override
    public void onDetailClick() {
        activity.recomputeTotals();
    }
}
