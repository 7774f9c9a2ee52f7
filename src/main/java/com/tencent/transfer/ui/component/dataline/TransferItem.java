/*
 * Model for one entry of the selection list, owning its DataLineView row and, optionally, child
 * entries. It keeps two sets of numbers: totalStat, the full count and size found by scanning, and
 * the selection held in sizeView, which the row shows as selected of total. Results arrive through
 * updateTotal, applyStat or sumChildren. Checkbox taps go out through TransferItemListener to the
 * Listener, and toggleSelection applies them. Each of these ends by asking the row to redraw in
 * its finished state.
 */
package com.tencent.transfer.ui.component.dataline;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.wscl.device.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择列表中的项目
 */
public class TransferItem {
    private static final String TAG = "a";
    public String title = "";
    public UTransferDataType dataType = UTransferDataType.TRANSFER_NONE;
    public boolean showArrow;
    public boolean showCheckbox;
    public boolean expanded = false;
    public boolean selectAll;
    public int state = 0;
    public boolean permissionDenied;

    public DataLineView view;
    Listener listener;
    public com.tencent.transfer.ui.transfer.TransferItem sizeView;

    public List<DataLineView> childViews;
    private LinearLayout childContainer;

    // getTotalStat方法时使用
    private StorageStats totalStat;
    public int order;

    private List<TransferItem> children;

    public TransferItem(Context context, UTransferDataType dataType, String title, int order, boolean showArrow,
            boolean showCheckbox, com.tencent.transfer.ui.transfer.TransferItem sizeView, Listener listener) {
        this.dataType = dataType;
        this.title = StringUtil.nullToEmpty(title);
        this.showArrow = showArrow;
        this.showCheckbox = showCheckbox;
        // The row is built and attached before sizeView and listener are set. Its first update is
        // posted, so it runs later rather than during this constructor.
        this.view = new DataLineView(context);
        this.view.setItem(this);
        this.sizeView = sizeView;
        this.listener = listener;
        // An entry starts selected exactly when its checkbox is shown.
        this.selectAll = this.showCheckbox;
        this.totalStat = new StorageStats();
        this.order = order;
        this.view.setListener(new TransferItemListener(this, dataType));
        this.view.updateState(DataLineView.STATE_DEFAULT);
    }

    public TransferItem(Context context, UTransferDataType dataType, int titleResId, boolean showCheckbox,
            com.tencent.transfer.ui.transfer.TransferItem sizeView, Listener listener) {
        // In this resource-id form the title comes from the app context, the arrow is always
        // shown, and order is the storage permission tip resource shown on denial.
        this(context, dataType, SdkGlobals.appContext.getString(titleResId),
                R.string.pack_permission_tips_for_storage, true, showCheckbox, sizeView, listener);
    }

    public final StorageStats getTotalStat() {
        return this.totalStat;
    }

    /**
     * Receiving stats clears any earlier permission denial.
     */
    public final void updateTotal(StorageStats statData) {
        permissionDenied = false;
        // A leaf copies the given stats into the existing totalStat object. A parent ignores the
        // argument and rebuilds totalStat by merging every child's totalStat, and that sum also
        // feeds the selection below.
        if ((children != null ? children.size() : 0) == 0) {
            StorageStats storageStats = totalStat;
            StorageStats statData1 = new StorageStats(statData);
            storageStats.count = statData1.count;
            storageStats.size = statData1.size;
        } else {
            statData = new StorageStats();
            for (TransferItem child : this.children) {
                statData.merge(new StorageStats(child.totalStat));
            }
            totalStat = new StorageStats(statData);
        }

        if (this.showCheckbox) {
            // When TApplication.enabled is set, the software selection keeps the count but sets
            // the size to the count shifted left by 10: 3 apps give 3072.
            if (this.dataType == UTransferDataType.TRANSFER_SOFTWARE
                    && TApplication.enabled) {
                StorageStats storageStats = new StorageStats();
                storageStats.count = statData.count;
                storageStats.size = (long) statData.count << 10;
                sizeView.mergeData(storageStats);
            } else {
                sizeView.mergeData(statData);
            }
        }
        new StringBuilder("num : ").append(statData.count).append(" totalSize : ").append(statData.size);
        view.updateState(DataLineView.STATE_FINISH);
    }

    /**
     * Rebuilds a parent's selection from its children's selections and does nothing for a leaf.
     * selectAll turns false only when both the summed count and the summed size are zero, so 2
     * items of size 0 still count as selected.
     */
    public final void sumChildren() {
        if (children == null) {
            return;
        }
        StorageStats storageStats = new StorageStats();
        for (TransferItem child : children) {
            storageStats.merge(child.sizeView.getData());
        }
        sizeView.mergeData(storageStats);
        if (storageStats.size == 0L && storageStats.count == 0) {
            selectAll = false;
        } else {
            selectAll = true;
        }
        view.updateState(DataLineView.STATE_FINISH);
    }

    /**
     * Unlike sumChildren, selectAll turns false when either the count or the size is zero, so 2
     * items of size 0 leave the entry unselected.
     */
    public final void applyStat(StorageStats statData, List<AlbumBucket> list) {
        sizeView.mergeData(statData);
        sizeView.setItems(list);
        if (sizeView.getData().count == 0 || sizeView.getData().size == 0L) {
            selectAll = false;
        } else {
            selectAll = true;
        }
        view.updateState(DataLineView.STATE_FINISH);
    }

    /**
     * The denied flag changes how TransferItemListener routes later taps.
     */
    public final void onPermissionDenied() {
        new StringBuilder("PermissionDenied  type : ").append(dataType);
        permissionDenied = true;
        view.updateState(DataLineView.STATE_PERMISSION_DENY);
    }

    public final void showLoading() {
        new StringBuilder("setLoading  type : ").append(dataType);
        view.updateState(DataLineView.STATE_CALCULATE);
    }

    public interface Listener {
        void onDetailClick();
        void onItemClick(UTransferDataType dataType);
        void onCheckboxClick(UTransferDataType dataType);
        void onSelectedClick(UTransferDataType dataType);
        void onDeniedClick(UTransferDataType dataType);
        void onDeniedSelectedClick(UTransferDataType dataType);
    }

    // 点击checkbox后的改变状态
    public final void toggleSelection() {
        // Cleared on every toggle, which changes the drawable picked in the default and calculate
        // states.
        this.showCheckbox = false;
        // 有子项目
        if (this.children != null && this.children.size() > 0) {
            // A selected parent clears every child's selection; otherwise each child selects its
            // full totalStat. The parent's own selectAll is not flipped here but recomputed by
            // sumChildren.
            if (this.selectAll) {
                for (TransferItem child : this.children) {
                    child.sizeView.mergeData(new StorageStats());
                    child.sizeView.setItems(null);
                    child.selectAll = false;
                    child.view.updateState(DataLineView.STATE_FINISH);
                }
            } else {
                for (TransferItem child : this.children) {
                    child.sizeView.mergeData(new StorageStats(child.totalStat));
                    child.selectAll = true;
                    child.view.updateState(DataLineView.STATE_FINISH);
                }
            }
            this.sumChildren();
        } else {
            // A leaf deselect passes empty stats. Software keeps its item list and calls
            // setSelected(true), while other types drop the list.
            if (this.selectAll) {
                if (this.dataType == UTransferDataType.TRANSFER_SOFTWARE) {
                    this.sizeView.setSelected(true);
                    this.sizeView.mergeData(new StorageStats());
                }else {
                    this.sizeView.mergeData(new StorageStats());
                    this.sizeView.setItems(null);
                }
            } else {
                // A leaf select restores the full total, using the same count-shifted-by-10 size
                // as updateTotal for software when TApplication.enabled is set.
                if ((this.dataType == UTransferDataType.TRANSFER_SOFTWARE)
                        && TApplication.enabled) {
                    StorageStats storageStats = new StorageStats();
                    storageStats.count = totalStat.count;
                    storageStats.size = (long) totalStat.count << 10;
                    sizeView.mergeData(storageStats);
                } else {
                    sizeView.mergeData(new StorageStats(totalStat));
                }
                if (this.dataType == UTransferDataType.TRANSFER_SOFTWARE) {
                    this.sizeView.setSelected(false);
                }
            }
            new StringBuilder("sum :  num ").append(this.totalStat.count).append("  size ").append(this.totalStat.size);
            new StringBuilder("check :  num ").append(this.sizeView.getData().count).append("  size ").append(this.sizeView.getData()
                    .size);
            // Flipped only after sizeView holds the new choice, so the redraw below sees both.
            this.selectAll = !this.selectAll;
        }
        this.view.updateState(DataLineView.STATE_FINISH);
    }

    /**
     * A null list leaves childViews unchanged. An empty list still marks the row expandable, even
     * though hasChildren then returns false.
     */
    public final void setChildren(List<TransferItem> list) {
        this.children = list;
        if (this.children != null) {
            childViews = new ArrayList<>();
            for (TransferItem child : this.children) {
                childViews.add(child.view);
            }
            view.setExpandable();

        }
    }

    public final void setChildContainer(LinearLayout container) {
        this.childContainer = container;
    }

    public final LinearLayout getChildContainer() {
        return this.childContainer;
    }

    /**
     * A null child list and an empty one both count as no children.
     */
    public final boolean hasChildren() {
        return this.children != null && this.children.size() > 0;
    }
}
