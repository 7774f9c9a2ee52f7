/*
 * Models one row of a transfer data list. Each row holds the available totals for one data type,
 * the part the user has chosen (kept in a SelectionHolder), and an ItemView it drives through
 * numbered states. A row with child rows only expands or collapses on click, and its totals and
 * selection are the sums of its children. Callers push totals through applyStatistics and list
 * selections through updateWithList, while a click on a selectable leaf flips between all and
 * nothing and reports the change to the DataStateListener.
 */
package com.tencent.transfer.ui.component.datacomponent;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.model.TransferSize;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.model.SelectionHolder;
import com.tencent.transfer.ui.component.SelectableItem;
import com.tencent.wscl.device.LogUtil;
import com.tencent.wscl.wslib.platform.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DataComponentItem {

    static final String TAG = DataComponentItem.class.getSimpleName();

    /**
     * Of these callbacks, this class itself fires only onReady, when a parent row is expanded, and
     * onSelectionChanged, after a leaf click changes the selection.
     */
    public interface DataStateListener {
        void onLoading(UTransferDataType dataType);

        void onReady(UTransferDataType dataType);

        void onSelectionChanged(UTransferDataType dataType);

        void onPermissionDenied(UTransferDataType dataType);

        void onFinished(UTransferDataType dataType);

        void onError(UTransferDataType dataType);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataState {
    }

    public String title;
    public boolean selectable;
    /**
     * When true, applyStatistics selects the whole total; it also seeds autoSelected in the
     * constructor and in setCheckable.
     */
    public boolean checkable;
    public UTransferDataType dataType;
    public int sortOrder;
    public ItemView itemView;
    public SelectionHolder selection;
    DataStateListener listener;
    public boolean expanded;
    /**
     * Recomputed from the selection by sumChildren and updateWithList, and flipped by each leaf
     * toggle.
     */
    public boolean autoSelected;
    public List<ItemView> childItems;
    private List<DataComponentItem> children;
    private LinearLayout container;
    private TransferSize statistics;
    public int position;

    public boolean permissionDenied;

    public DataComponentItem(Context context, UTransferDataType dataType, String title, int position, boolean selectable,
            boolean checkable, SelectionHolder selection, DataStateListener featureInfoListener) {
        // The title and dataType defaults are replaced by the arguments a few lines down; only
        // sortOrder and expanded keep these values.
        this.title = "";
        this.dataType = UTransferDataType.TRANSFER_NONE;
        this.sortOrder = 0;
        this.expanded = false;
        this.dataType = dataType;
        this.title = StringUtil.safeString(title);
        this.selectable = selectable;
        this.checkable = checkable;
        this.itemView = new ItemView(context);
        this.itemView.bindItem(this);
        this.selection = selection;
        this.listener = featureInfoListener;
        // A checkable row starts out counted as fully selected, matching applyStatistics selecting
        // its whole total.
        autoSelected = this.checkable;
        statistics = new TransferSize();
        this.position = position;
        this.itemView.setListener(new ItemView.ItemViewListener() {
            @Override
            public void onClick() {
                // A click on a row with children only expands or collapses it and never changes
                // the selection.
                if (children != null && children.size() > 0) {
                    // 数据项有子项
                    if (!expanded) {
                        // 折叠状态，变成展开
                        listener.onReady(dataType);
                    }
                    expanded = !expanded;
                    itemView.setExpanded(expanded);
                    itemView.refresh();
                } else {
                    // 数据项没有子项
                    if (selectable) {
                        // Only selectable leaf rows change selection on click; the view is
                        // refreshed before the listener is told.
                        toggleSelection();
                        itemView.refresh();
                        if (listener != null) {
                            listener.onSelectionChanged(dataType);
                        }
                    }
                }
            }
        });
        // Starts in state 2, the same state onPermissionDenied sets, until applyStatistics or a
        // selection call moves it to state 1.
        this.itemView.setState(2);
    }

    public DataComponentItem(Context context, UTransferDataType dataType, int title, int position, boolean selectable,
            boolean checkable, SelectionHolder selection, DataStateListener featureInfoListener) {
        // Resolves the string resource id through the SDK's global context, not the context
        // argument.
        this(context, dataType, SdkGlobals.context.getString(title), position, selectable, checkable, selection,
                featureInfoListener);
    }

    public TransferSize getStatistics() {
        return statistics;
    }

    public void applyStatistics(TransferSize statistics) {
        permissionDenied = false;
        // For a parent the argument is ignored: the parameter is replaced by the sum of the
        // children's statistics, so the selection and the log below use that sum.
        if (getChildCount() != 0) {
            // with children, the totals are the sum of the children's totals
            statistics = new TransferSize();
            for (DataComponentItem child : children) {
                statistics.add(new TransferSize(child.statistics));
            }
            this.statistics = new TransferSize(statistics);
        } else {
            // A leaf updates its existing statistics object through set instead of replacing the
            // reference.
            this.statistics.set(new TransferSize(statistics));
        }
        if (checkable) {
            // When software is counted by item, the selected size is approximated at 1024 bytes
            // per app, so 30 apps give size 30720.
            if (dataType == UTransferDataType.TRANSFER_SOFTWARE && TApplication.softwareByCount) {
                TransferSize size = new TransferSize();
                size.count = statistics.count;
                size.size = statistics.count * 1024L;
                selection.setSelected(size);
            } else {
                selection.setSelected(statistics);
            }
        }
        LogUtil.i(TAG, "type :" + dataType + " num : " + statistics.count + " totalSize : " + statistics.size);
        // permissionDenied was cleared at the top; state 1 is what every selection path sets after
        // updating.
        itemView.setState(1);
    }

    public void sumChildren() {
        if (children == null) {
            return;
        }
        // Parent selection is the sum of the children's selections; autoSelected becomes true when
        // either the count or the size of that sum is nonzero.
        TransferSize size = new TransferSize();
        for (DataComponentItem item : children) {
            size.add(item.selection.getSelected());
        }
        selection.setSelected(size);
        if (size.size == 0 && size.count == 0) {
            autoSelected = false;
        } else {
            autoSelected = true;
        }
        itemView.setState(1);
    }

    public void updateWithList(TransferSize selected, List<SelectableItem> list) {
        selection.setSelected(selected);
        selection.setItems(list);
        // Here autoSelected needs both count and size to be nonzero, so count 5 with size 0 leaves
        // it false.
        if (selection.getSelected().count == 0 || selection.getSelected().size == 0) {
            autoSelected = false;
        } else {
            autoSelected = true;
        }
        itemView.setState(1);
    }

    public void onPermissionDenied() {
        LogUtil.i(TAG, "PermissionDenied  type : " + dataType);
        permissionDenied = true;
        // permissionDenied stays true until the next applyStatistics call.
        itemView.setState(2);
    }

    public void showLoading() {
        LogUtil.i(TAG, "setLoading  type : " + dataType);
        itemView.setState(3);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        // Making a row checkable also marks it fully selected, so the next toggle clears it.
        this.autoSelected = checkable;
    }

    /**
     * Clearing checkable means later statistics no longer select the whole total over the
     * user's choice. autoSelected is read as "currently all selected", so a true
     * value makes this toggle deselect.
     */
    public void toggleSelection() {
        checkable = false;
        // For a parent, all children are cleared or all are selected, and sumChildren then derives
        // autoSelected from their sum, so it is not flipped here.
        if (children != null && children.size() > 0) {
            if (autoSelected) {
                for (DataComponentItem item : children) {
                    item.deselect();
                }
            } else {
                for (DataComponentItem item : children) {
                    item.selectAll();
                }
            }
            sumChildren();
        } else {
            if (autoSelected) {
                // Software switches the holder to auto mode and does not clear its item list;
                // other types drop their item list as well.
                if (dataType == UTransferDataType.TRANSFER_SOFTWARE) {
                    LogUtil.i(TAG, "setAuto true");
                    selection.setAuto(true);
                    selection.setSelected(new TransferSize());
                } else {
                    selection.setSelected(new TransferSize());
                    selection.setItems(null);
                }
                LogUtil.i(TAG, "select none");

            } else {
                // Select all uses the same 1024-bytes-per-app approximation as applyStatistics
                // when software is counted by item.
                if (dataType == UTransferDataType.TRANSFER_SOFTWARE && TApplication.softwareByCount) {
                    TransferSize size = new TransferSize();
                    size.count = statistics.count;
                    size.size = statistics.count * 1024L;
                    selection.setSelected(size);
                } else {
                    selection.setSelected(new TransferSize(statistics));
                }
                LogUtil.i(TAG, "select all");
                if (dataType == UTransferDataType.TRANSFER_SOFTWARE) {
                    LogUtil.i(TAG, "setAuto false");
                    selection.setAuto(false);
                }
            }
            LogUtil.i(TAG, "sum :  num " + statistics.count + "  size " + statistics.size);
            LogUtil.i(TAG, "check :  num " + selection.getSelected().count + "  size " + selection.getSelected().size);
            autoSelected = !autoSelected;
        }
        itemView.setState(1);
    }

    public void deselect() {
        selection.setSelected(new TransferSize());
        selection.setItems(null);
        autoSelected = false;
        itemView.setState(1);
    }

    public void selectAll() {
        // Copies the full statistics; sumChildren adds these copies up when a parent selects all
        // of its children.
        selection.setSelected(new TransferSize(statistics));
        autoSelected = true;
        itemView.setState(1);
    }

    public void setChildren(List<DataComponentItem> children) {
        this.children = children;
        if (this.children != null) {
            childItems = new ArrayList<>();
            for (DataComponentItem item : this.children) {
                childItems.add(item.getItemView());
            }
            this.itemView.setExpandable();
        }
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public void refreshView() {
        itemView.refresh();
    }

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public ItemView getItemView() {
        return itemView;
    }
}
