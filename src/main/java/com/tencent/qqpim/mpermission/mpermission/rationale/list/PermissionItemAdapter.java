/*
 * Builds the list rows from a list of PermissionItem: each row holds the item's label and
 * description and a button. A button click reports the row's position to the ItemActionListener.
 * setButtonHidden and setItemListener only store values that getView reads later. A change of the
 * hidden flag therefore shows only on rows built after it, for example after notifyDataSetChanged.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of PermissionRequestActivity: the permission's title and description, and a button that
 * asks for it. A granted row shows its button disabled; while the auto guide runs all buttons are
 * hidden.
 */
final class PermissionItemAdapter extends BaseAdapter {

    interface ItemActionListener {
        void onActionClick(int index);
    }

    private final List<PermissionItem> items;
    private final Context context;
    /**
     * Read once per row in getView, so rows already on screen keep the visibility they were built
     * with.
     */
    private boolean buttonHidden;
    /**
     * May be null; clicks are then ignored.
     */
    private ItemActionListener listener;

    PermissionItemAdapter(List<PermissionItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    void setButtonHidden(boolean hidden) {
        buttonHidden = hidden;
    }

    void setItemListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, while getItem and getView index the list without a
        // check.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different item once the list changes
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call builds a fresh row with three new views.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        PermissionItem item = items.get(position);
        TextView label = new TextView(context);
        label.setText(item.label);
        row.addView(label);
        TextView description = new TextView(context);
        description.setText(item.description);
        row.addView(description);
        Button button = new Button(context);
        // A granted row shows the framework's ok string and a disabled button, while an open one
        // shows its yes string and stays clickable.
        button.setText(item.granted ? android.R.string.ok : android.R.string.yes);
        button.setEnabled(!item.granted);
        button.setVisibility(buttonHidden ? View.GONE : View.VISIBLE);
        // The final position is captured when the row is built, so a click reports that index even
        // if the list has changed since.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(position);
                }
            }
        });
        row.addView(button);
        return row;
    }
}
