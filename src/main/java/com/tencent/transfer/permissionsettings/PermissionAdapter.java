/*
 * Feeds the permission rows into a ListView. Each row shows the item's title and description and
 * an action button whose label depends on whether the item is checkable and granted. Views are
 * reused through a ViewHolder stored in the view tag. Each bind attaches a new ItemClickListener
 * so the button acts on the item now in that row, and clicks go to the listener set with
 * setListener.
 */
package com.tencent.transfer.permissionsettings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.transfer.R;

import java.util.List;

/**
 * 自定义一个权限配置适配器
 */

final class PermissionAdapter extends BaseAdapter
{


    private Context context;
    private List<PermissionItem> items;

    /**
     * Package-visible so ItemClickListener can read it at click time; while it is null, taps are
     * ignored.
     */
    PermissionListener listener;

    public PermissionAdapter(List<PermissionItem> items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    public final void setListener(PermissionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final int getCount()
    {
        // A null list shows zero rows, so getItem and getView are never called for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Items have no ids of their own, so the position is used as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A row is inflated only when no reused view is offered. Otherwise the holder saved in its
        // tag saves repeated findViewById calls.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.permission_item_layout, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.permission_title);
            holder.descView = (TextView) convertView.findViewById(R.id.permission_desc);
            holder.actionButton = (Button) convertView.findViewById(R.id.permission_btn);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        PermissionItem item = items.get(position);
        holder.titleView.setText(item.titleRes);
        holder.descView.setText(item.descRes);

        // Uncheckable items show the manual label; checkable items show the open label until
        // granted, then the already-open label. All three use the same background.
        if (item.checkable)
        {
            if (!item.granted)
            {
                holder.actionButton.setText(R.string.str_open);
                holder.actionButton.setBackgroundResource(R.drawable.shift_btn_normal);
            }
            else
            {
                holder.actionButton.setText(R.string.str_has_open);
                holder.actionButton.setBackgroundResource(R.drawable.shift_btn_normal);
            }
        }
        else
        {
            holder.actionButton.setBackgroundResource(R.drawable.shift_btn_normal);
            holder.actionButton.setText(R.string.str_manual);
        }

        // A reused button would otherwise keep acting on the item it showed before, so a new
        // listener is attached on every bind.
        holder.actionButton.setOnClickListener(new ItemClickListener(this, item));

        return convertView;
    }

    // 权限监听，
    public interface PermissionListener
    {
        /**
         * 请求权限
         */
        void requestPermission(PermissionItem item);

        /**
         * 进入到系统设置页面
         */
        void openSettings(PermissionItem item);
    }

    // ViewHolder 内部存储各个 View，方便视图的复用
    final class ViewHolder
    {
        TextView titleView;
        TextView descView;
        Button actionButton;
    }


}
