/*
 * Backs a list of SoftItem2 packages and builds each row in code as an icon, a name, an install
 * button and a delete button, reusing recycled rows by child index. Taps go to the two listeners
 * with the row's position and item. setItems replaces the list and remove shrinks it, and only
 * remove refreshes the list view itself.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.object.SoftItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of received packages, each with an install and a delete button. A row whose state is 1 is
 * with the installer, and its install button is off until the state goes back to 0.
 */
public final class InstallSoftAdapter extends BaseAdapter {
    private final Context context;
    private final ItemInstallListener installListener;
    private final ItemDeleteListener deleteListener;
    /**
     * Starts empty, so getCount is 0 before setItems; setItems keeps the caller's list object, so
     * edits made through getItems act on the same list.
     */
    private List<SoftItem2> items = new ArrayList<SoftItem2>();

    public InstallSoftAdapter(Context context, ItemInstallListener installListener,
            ItemDeleteListener deleteListener) {
        this.context = context;
        this.installListener = installListener;
        this.deleteListener = deleteListener;
    }

    public void setItems(List<SoftItem2> items) {
        this.items = items;
    }

    public List<SoftItem2> getItems() {
        return items;
    }

    /**
     * Matches with equals through List.indexOf and gives -1 when the item is gone, which remove
     * then ignores.
     */
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    /** Positions outside the list, such as -1 for an item no longer in it, are ignored. */
    public void remove(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The casts below by child index (0 icon, 1 name, 2 install, 3 delete) rely on convertView
        // being a row built here.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(new ImageView(context));
            // Width 0 with weight 1 lets the name fill whatever space the icon and the buttons
            // leave.
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new Button(context));
            ImageButton delete = new ImageButton(context);
            delete.setImageResource(R.drawable.bg_btn_delete);
            row.addView(delete);
        }
        final SoftItem2 item = items.get(position);
        ((ImageView) row.getChildAt(0)).setImageDrawable(item.icon);
        ((TextView) row.getChildAt(1)).setText(item.name);
        Button install = (Button) row.getChildAt(2);
        // State 1 shows the installing text with the button disabled; any other state, such as 0,
        // shows install with the button enabled.
        install.setText(item.state == 1 ? R.string.recommend_gdt_app_installing
                : R.string.more_recommend_install);
        install.setEnabled(item.state != 1);
        // Listeners are set again on every bind, because a reused row would otherwise still report
        // the position and item of the row it showed before.
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installListener.onInstallClick(position, item);
            }
        });
        row.getChildAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDeleteClick(position, item);
            }
        });
        // A tap anywhere else on the row reports only the position, not the item.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installListener.onItemClick(position);
            }
        });
        return row;
    }
}
