/*
 * Lets the user pick which data categories to include: contacts, call log, SMS, calendar and
 * storage content. Only categories whose permissions still fail the check are listed. buildItems
 * fills items and selectedIds, and initViews wires the top bar, next button, RecyclerView and
 * select-all label. ItemClickListener and SelectAllClickListener edit items and selectedIds
 * directly, then call adapter.notifyDataSetChanged. Back and next clicks are forwarded to the
 * SelectListener. buildItems does not notify the adapter itself.
 */
package com.tencent.transfer.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.mpermission.mpermission.check.impl.util.PermissionCheckUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PermissionSelector {

    private View rootView;
    private TopBar topBar;
    private TextView nextButton;
    /**
     * Its tag is a Boolean: true means the next click selects every row, false means it clears
     * them.
     */
    TextView selectAllView;
    private Activity activity;
    SelectListener listener;
    PermissionAdapter adapter;
    /**
     * Rows in display order; an adapter position indexes straight into this list.
     */
    List<PermissionItem> items = new ArrayList<>();
    /**
     * The permissionIds of the checked rows, kept in step with each PermissionItem.checked by
     * every click handler.
     */
    Set<Integer> selectedIds = new HashSet<>();

    public PermissionSelector(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * False when every category already passes its permission check on Android N or later, since
     * buildItems then adds no rows.
     */
    public final boolean hasItems() {
        return items.size() > 0;
    }

    public final boolean isSelected(int permissionId) {
        return selectedIds.contains(permissionId);
    }

    public final void setVisible(boolean visible) {
        this.rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public final void initViews() {
        this.topBar = (TopBar) this.rootView.findViewById(R.id.select_top_bar);
        this.nextButton = (TextView) this.rootView.findViewById(R.id.next_button);
        this.selectAllView = (TextView) this.rootView.findViewById(R.id.select_all_view);
        // Set before any click, so the first select-all click selects everything.
        this.selectAllView.setTag(true);

        this.topBar.setLeftButton(true, new PermissionSelectorBackListener(this), R.drawable.bg_btn_back);
        this.topBar.setRightButton(false, null);
        this.topBar.setBackgroundTransparent();

        nextButton.setOnClickListener(new NextClickListener(this));
        RecyclerView dataRv = (RecyclerView) this.rootView.findViewById(R.id.data_select_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        dataRv.setLayoutManager(linearLayoutManager);
        adapter = new PermissionAdapter();
        dataRv.setAdapter(adapter);

        selectAllView.setOnClickListener(new SelectAllClickListener(this));
    }

    /**
     * Clearing both collections first lets this be called again without duplicate rows.
     */
    public final void buildItems() {
        items.clear();
        selectedIds.clear();
        // Below Android N every category is listed whatever its grants; from N on, only categories
        // whose check fails. Only contacts starts checked and preselected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
                !PermissionCheckUtil.check(activity, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
            items.add(new PermissionItem(R.string.contact, R.string.str_select_permission_contact_desc, true, 1));
            selectedIds.add(1);
        }


        // Ids are not added in numeric order: rows come out as 1, 2, 4, 3, then 5 to 8. On Android
        // N or later with contacts and SMS granted, the list is call log, calendar and the four
        // storage rows, six in all, with selectedIds empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
                !PermissionCheckUtil.check(activity, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)) {
            items.add(new PermissionItem(R.string.callLog, R.string.str_select_permission_calllog_desc, false, 2));

        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !PermissionCheckUtil.check(activity, Manifest.permission.READ_SMS)) {
            items.add(new PermissionItem(R.string.sms, R.string.str_select_permission_sms_desc, false, 4));

        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
                !PermissionCheckUtil.check(activity,
                        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            items.add(new PermissionItem(R.string.cal, R.string.str_select_permission_calendar_desc, false, 3));

        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
                !PermissionCheckUtil.check(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A single storage check adds four rows that share one description.
            items.add(new PermissionItem(R.string.picture, R.string.str_select_permission_storage_desc, false, 5));
            items.add(new PermissionItem(R.string.video, R.string.str_select_permission_storage_desc, false, 6));
            items.add(new PermissionItem(R.string.wechat_file, R.string.str_select_permission_storage_desc, false, 7));
            items.add(new PermissionItem(R.string.music, R.string.str_select_permission_storage_desc, false, 8));
        }

    }

    /**
     * Called by NextClickListener and PermissionSelectorBackListener, and only when a listener has
     * been set.
     */
    public interface SelectListener {
        void onNextClick();

        void onBackClick();
    }

    final class PermissionAdapter extends RecyclerView.Adapter {
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_data_select, parent, false);
            return new PermissionViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PermissionViewHolder h = (PermissionViewHolder) holder;
            PermissionItem item = items.get(position);
            h.nameView.setText(item.titleRes);
            h.checkView.setImageResource(item.checked ? R.drawable.checkbox_on : R.drawable.checkbox_off);
            h.descView.setText(item.descRes);
            // A new listener on each bind captures the row's position; notifyDataSetChanged
            // rebinds every row, so the captured position is refreshed each time.
            h.rootView.setOnClickListener(new ItemClickListener(this, PermissionSelector.this, position));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }


        final class PermissionViewHolder
                extends RecyclerView.ViewHolder {
            View rootView;
            TextView nameView;
            TextView descView;
            ImageView checkView;

            PermissionViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                nameView = (TextView) itemView.findViewById(R.id.name);
                checkView = (ImageView) itemView.findViewById(R.id.check);
                descView = (TextView) itemView.findViewById(R.id.desc);
            }
        }

    }

    /**
     * The mutable checked flag is what the row's checkbox image shows on the next bind.
     */
    final class PermissionItem {
        int titleRes;
        int descRes;
        boolean checked;
        int permissionId;

        public PermissionItem(int titleRes, int descRes, boolean checked, int permissionId) {
            this.titleRes = titleRes;
            this.descRes = descRes;
            this.checked = checked;
            this.permissionId = permissionId;
        }
    }
}
