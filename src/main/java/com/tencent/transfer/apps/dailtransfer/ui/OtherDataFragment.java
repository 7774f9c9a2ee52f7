/*
 * Shows contacts, call log, SMS and calendar as checkable rows and reports which are selected.
 * onCreateView builds the rows, wires the adapter and select-all icon, then runs one load method
 * per type. Each load marks the row permission-denied, applies cached stats, or fetches them on
 * the thread pool through a load task. Every change ends in updateSelection, which sends a
 * type-to-item map to the transfer callback and posts RefreshAdapterTask to redraw on the UI
 * thread. Clicks reach handleItemClick through OtherDataItemCallback.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.os.Bundle;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.core.check.util.PermissionChecker;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.apps.storage.StorageStatsCollector;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.tool.MainThreadUtil;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.dataline.TransferItem;

import com.tencent.transfer.ui.util.SizeFormatter;
import com.tencent.wscl.threads.CustomThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他数据的选择页面
 */

public class OtherDataFragment extends Fragment implements TransferCallbackAware {

    private List<com.tencent.transfer.ui.transfer.TransferItem> dataItems = new ArrayList<>();

    /**
     * Receives the selection map on every updateSelection call; it is set from outside through
     * setTransferCallback.
     */
    private TransferSelectionCallback transferCallback;

    @Override
    public final void setTransferCallback(TransferSelectionCallback callback) {
        this.transferCallback = callback;
    }

    private ListView listView;

    OtherDataAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_other_data, container, false);
        this.listView = v.findViewById(R.id.other_data_rv);
        // Rows are built only on the first view creation, and later views reuse the same items, so
        // selection and denied flags carry over. The data items passed below are field
        // initializers and already exist at this point.
        if (items == null) {
            items = new ArrayList<>();
            ItemStateListener listener = new ItemStateListener(this);
            // Each row is paired with the data item for its type, and all four rows share one
            // listener whose callbacks do nothing.
            contactsItem = new TransferItem(getContext(), UTransferDataType.TRANSFER_CONTACT, "联系人",
                    R.string.pack_permission_tips_for_contact, false, false,
                    contactsDataItem, listener);
            callLogItem = new TransferItem(getContext(), UTransferDataType.TRANSFER_CALLLOG, "通话记录",
                    R.string.pack_permission_tips_for_callog, false, false,
                    callLogDataItem, listener);
            smsItem = new TransferItem(getContext(), UTransferDataType.TRANSFER_SMS, "短信",
                    R.string.pack_permission_tips_for_sms, false, false,
                    smsDataItem, listener);
            calendarItem = new TransferItem(getContext(), UTransferDataType.TRANSFER_CALENDAR, "日历",
                    R.string.pack_permission_tips_for_calendar, false, false,
                    calendarDataItem, listener);
            items.add(contactsItem);
            items.add(callLogItem);
            items.add(smsItem);
            items.add(calendarItem);
        }
        // The collector is rebuilt for each view, but stats already cached in the fields are kept,
        // so those loads skip the fetch.
        collector = new StorageStatsCollector(getContext());
        selectAllView = v.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        adapter = new OtherDataAdapter(getContext(), new OtherDataItemCallback(this), items);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // Each load ends in updateSelection, so creating the view publishes the selection four
        // times. Each background fetch that finishes publishes it once more.
        loadCalendar(false);
        loadCallLog(false);
        loadSms(false);
        loadContacts(false);
        return v;
    }

    /**
     * Loads only when the permission is held and either the caller reports a fresh grant or the
     * SDK is above N_MR1. Example: on SDK 25, onCreateView passes false, so the row is marked
     * denied even if READ_CALENDAR is held. Only a grant through PermissionGrantCallback, which
     * passes true, lets it load.
     */
    void loadCalendar(boolean permissionGranted) {
        if ((permissionGranted || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
                && PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_CALENDAR)) {
            calendarItem.permissionDenied = false;
            // A null cache means the stats were never fetched, and that fetch runs off the UI
            // thread. Cached stats are applied at once.
            if (calendarStats == null) {
                CustomThreadPool.getInstance().execute(new CalendarLoadTask(this));
            } else {
                calendarItem.updateTotal(calendarStats);
                calendarDataItem.mergeData(calendarStats);
            }
        } else {
            calendarItem.permissionDenied = true;
        }
        updateSelection();
    }

    StorageStatsCollector collector;
    /**
     * Per-type stats caches stay null until the matching load task writes them from the thread
     * pool. Once set, every later load reuses them.
     */
    StorageStats contactsStats = null;
    StorageStats smsStats = null;
    StorageStats callLogStats = null;
    StorageStats calendarStats = null;

    /**
     * These data items receive each type's stats through mergeData. They are created with the
     * fragment, before onCreateView hands them to the rows.
     */
    com.tencent.transfer.ui.transfer.TransferItem contactsDataItem = new com.tencent.transfer.ui.transfer.TransferItem(
            R.string.contact,
            UTransferDataType.TRANSFER_CONTACT,
            new StorageStats(),
            R.drawable.linkman_sel_2x,
            R.drawable.linkman_nor_2x);
    com.tencent.transfer.ui.transfer.TransferItem smsDataItem = new com.tencent.transfer.ui.transfer.TransferItem(
            R.string.sms,
            UTransferDataType.TRANSFER_SMS,
            new StorageStats(),
            R.drawable.message_sel_2x,
            R.drawable.message_nor_2x);
    com.tencent.transfer.ui.transfer.TransferItem callLogDataItem = new com.tencent.transfer.ui.transfer.TransferItem(
            R.string.callLog,
            UTransferDataType.TRANSFER_CALLLOG,
            new StorageStats(),
            R.drawable.callrecords_sel_2x,
            R.drawable.callrecords_nor_2x);
    com.tencent.transfer.ui.transfer.TransferItem calendarDataItem = new com.tencent.transfer.ui.transfer.TransferItem(
            R.string.cal,
            UTransferDataType.TRANSFER_CALENDAR,
            new StorageStats(),
            R.drawable.schedule_sel_2x,
            R.drawable.schedule_nor_2x);

    ImageView selectAllView;

    /**
     * Fixed order: contacts, call log, SMS, calendar. Adapter positions and handleItemClick index
     * this list, so the order defines row positions.
     */
    List<TransferItem> items;
    TransferItem contactsItem;
    TransferItem callLogItem;
    TransferItem smsItem;
    TransferItem calendarItem;

    /**
     * Binds the fragment's own item list to rows, so flag changes made there show after
     * notifyDataSetChanged.
     */
    static final class OtherDataAdapter extends BaseAdapter {

        private Context context;
        private List<TransferItem> items;
        OnItemActionListener listener;

        public OtherDataAdapter(final Context context, OnItemActionListener listener, List<TransferItem> items) {
            this.context = context;
            this.listener = listener;
            this.items = items;
        }

        @Override
        public final int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            if (items == null) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TransferItem item = ((TransferItem) this.getItem(position));
            int checkDrawableId = R.drawable.checkbox_n_off;
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_other_data, parent, false);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.title);
                holder.numView = convertView.findViewById(R.id.num);
                holder.sizeView = convertView.findViewById(R.id.size);
                holder.checkboxView = convertView.findViewById(R.id.checkbox);
                holder.blockView = convertView.findViewById(R.id.block);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners are recreated on every bind because a recycled row may now show a
            // different position and item.
            holder.checkboxView.setOnClickListener(new ItemCheckClickListener(this, position, item));
            holder.blockView.setOnClickListener(new ItemBlockClickListener(this, position, item));
            holder.titleView.setText(item.title);

            // There are three row states. Selected with a count of 120: checkbox on, and both
            // format arguments are 120. Unselected: checkbox off, and the arguments are 0 and 120.
            // Denied: count text blank, warning icon, and the size text replaced by the item's
            // order value.
            if (!item.permissionDenied) {
                if (item.selectAll) {
                    checkDrawableId = R.drawable.checkbox_n_on;
                    holder.checkboxView.setImageDrawable(context.getResources().getDrawable(checkDrawableId));

                    String numStr = context.getString(R.string.str_data_num, item.getTotalStat().count,
                            item.getTotalStat().count);
                    holder.numView.setText(numStr);
                } else {
                    checkDrawableId = R.drawable.checkbox_n_off;
                    holder.checkboxView.setImageDrawable(context.getResources().getDrawable(checkDrawableId));
                    String numStr = context.getString(R.string.str_data_num, 0, item.getTotalStat().count);
                    holder.numView.setText(numStr);
                }
                // The size is set only when a total stat exists, formatted by SizeFormatter.
                if (item.getTotalStat() != null) {
                    holder.sizeView.setText(SizeFormatter.format(item.getTotalStat().size));
                }
            } else {
                holder.numView.setText("");
                checkDrawableId = R.drawable.check_warn;
                holder.checkboxView.setImageDrawable(context.getResources().getDrawable(checkDrawableId));
                holder.sizeView.setText(item.order);
            }
            return convertView;
        }

        /**
         * Kept in the row's tag so recycled rows skip the view lookups.
         */
        private final class ViewHolder {
            TextView titleView;

            TextView numView;

            TextView sizeView;

            ImageView checkboxView;

            View blockView;
        }
    }

    /**
     * Same rule as loadCalendar but with READ_CONTACTS; a fetch runs ContactsLoadTask.
     */
    void loadContacts(boolean permissionGranted) {
        if ((permissionGranted || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
                && PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            contactsItem.permissionDenied = false;
            if (contactsStats == null) {
                CustomThreadPool.getInstance().execute(new ContactsLoadTask(this));
            } else {
                contactsItem.updateTotal(contactsStats);
                contactsDataItem.mergeData(contactsStats);
            }
        } else {
            contactsItem.permissionDenied = true;
        }
        updateSelection();
    }

    /**
     * Same rule as loadCalendar but with READ_CALL_LOG; a fetch runs CallLogLoadTask.
     */
    void loadCallLog(boolean permissionGranted) {
        if ((permissionGranted || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
                && PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_CALL_LOG)) {
            callLogItem.permissionDenied = false;
            if (callLogStats == null) {
                CustomThreadPool.getInstance().execute(new CallLogLoadTask(this));
            } else {
                callLogItem.updateTotal(callLogStats);
                callLogDataItem.mergeData(callLogStats);
            }
        } else {
            callLogItem.permissionDenied = true;
        }
        updateSelection();
    }

    /**
     * Same rule as loadCalendar but with READ_SMS; a fetch runs SmsLoadTask.
     */
    void loadSms(boolean permissionGranted) {
        if ((permissionGranted || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
                && PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_SMS)) {
            smsItem.permissionDenied = false;
            if (smsStats == null) {
                CustomThreadPool.getInstance().execute(new SmsLoadTask(this));
            } else {
                smsItem.updateTotal(smsStats);
                smsDataItem.mergeData(smsStats);
            }
        } else {
            smsItem.permissionDenied = true;
        }
        updateSelection();
    }

    /**
     * The position indexes items, so it must fall within 0 to 3 for the four rows.
     */
    static void handleItemClick(OtherDataFragment fragment, int position) {
        final TransferItem item = fragment.items.get(position);

        // A denied row is not toggled; clicking it asks for its read permission instead.
        if (item.permissionDenied) {
            String pm = null;

            // Maps each of the four types to its read permission. Any other type leaves pm null,
            // and no request is made.
            switch (item.dataType) {
                case TRANSFER_CALENDAR:
                    pm = Manifest.permission.READ_CALENDAR;
                    break;
                case TRANSFER_CALLLOG:
                    pm = Manifest.permission.READ_CALL_LOG;
                    break;
                case TRANSFER_CONTACT:
                    pm = Manifest.permission.READ_CONTACTS;
                    break;
                case TRANSFER_SMS:
                    pm = Manifest.permission.READ_SMS;
                default:
                    break;
            }

            if (pm != null) {
                // The request is tied to the hosting activity. On grant, PermissionGrantCallback
                // selects the row and reloads its type.
                new PermissionRequester.RequestBuilder().setPermissions(new String[]{pm}
                ).setActivity(fragment.getActivity()).setCallback(
                        new PermissionGrantCallback(fragment, item)
                ).build().request();

            }

        } else {
            item.selectAll = !item.selectAll;
            fragment.updateSelection();
        }
    }

    /**
     * Publishes the selection and schedules a redraw. It is called from the thread-pool load tasks
     * as well as from the UI thread.
     */
    final void updateSelection() {
        Map<UTransferDataType, com.tencent.transfer.ui.transfer.TransferItem> map =
                new HashMap<UTransferDataType, com.tencent.transfer.ui.transfer.TransferItem>();

        // Every row adds a key: selected rows map to their sizeView value and unselected rows to
        // null, so the receiver sees all four types each time.
        for (TransferItem item : items) {
            if (item.selectAll) {
                map.put(item.dataType, item.sizeView);
            } else {
                map.put(item.dataType, null);
            }
        }
        // Any exception from the callback, including a NullPointerException when none has been
        // set, is swallowed so the redraw below is still posted.
        try {
            transferCallback.onDataTypeSelected(UTransferDataType.TRANSFER_NONE, false,
                    map);
        } catch (Exception err) {
        }
        // Posted to the UI thread because this method also runs on pool threads, while the adapter
        // and icon must be touched on the UI thread.
        MainThreadUtil.runOnUiThread(new RefreshAdapterTask(this));
    }

    /**
     * The icon is on only when every row is selected, and an empty list counts as all selected. It
     * runs from RefreshAdapterTask on the UI thread.
     */
    static void updateSelectAllIcon(OtherDataFragment fragment) {
        boolean all = true;
        for (TransferItem item : fragment.items) {
            if (!item.selectAll) {
                all = false;
                break;
            }
        }

        if (all) {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
        } else {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
        }
    }

}
