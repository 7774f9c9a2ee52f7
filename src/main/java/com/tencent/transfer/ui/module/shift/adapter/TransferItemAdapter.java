/*
 * Binds a list of TransferItem rows to the transfer_item layout for a list widget. getView reuses
 * convertView with a ViewHolder kept in the view tag, sets the icon and title, and then switches
 * on item.state to choose which of the right block, state icon and description are visible and
 * what they say. The sending flag is fixed at construction and picks send or receive wording.
 * Count text is built from str_transfer_data_num, formatted with two counts through
 * SdkGlobals.appContext.
 */
package com.tencent.transfer.ui.module.shift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

import java.util.List;

public class TransferItemAdapter extends BaseAdapter {
    private static final String TAG = "a";

    private List<TransferItem> items;

    private Context context;

    /**
     * True on the sending side and false on the receiving side; it only changes which wording
     * string a state shows.
     */
    private boolean sending;

    public TransferItemAdapter(List<TransferItem> items, Context context, boolean sending) {
        super();
        this.items = items;
        this.context = context;
        this.sending = sending;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows; getItem and getView still
        // need a non-null list.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate only when the widget has no recycled row; the holder saves repeating every
        // findViewById on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.transfer_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.stateWording = (TextView) convertView.findViewById(R.id.state_wording);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.rightBlock = convertView.findViewById(R.id.right_block);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.state_icon);

            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder set above, because each view this adapter creates
            // gets one before it is returned.
            holder = (ViewHolder) convertView.getTag();
        }

        final TransferItem item = items.get(position);

        holder.icon.setBackgroundResource(item.iconRes);
        holder.title.setText(item.title);

        new StringBuilder("item : ").append(item.dataType)
                .append(" state ").append(item.state)
                .append("  current  ").append(item.current)
                .append("  sum ").append(item.sum);

        // Each branch sets the visibility of rightBlock, stateIcon and desc itself, because a
        // recycled row may come from a row in any other state. A state outside 0 to 6 leaves the
        // recycled view's earlier content in place.
        switch (item.state) {
            case 0: // waiting for this type to start
                holder.rightBlock.setVisibility(View.VISIBLE);
                holder.stateIcon.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);
                holder.stateWording.setText(sending ? R.string.str_waiting_for_sending
                        : R.string.str_waiting_for_receiving);

                // The count text is shown only when the total is known, meaning sum is positive.
                if (item.sum > 0) {
                    final String countText = SdkGlobals.appContext.getString(
                            R.string.str_transfer_data_num, item.current,
                            item.sum);
                    holder.num.setText(countText);
                } else {
                    // Clearing num keeps a recycled row from showing a count left over from
                    // another item.
                    holder.num.setText("");
                }
                break;
            case 1: // waiting
                holder.rightBlock.setVisibility(View.VISIBLE);
                holder.stateIcon.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);
                holder.stateWording.setText(R.string.str_waiting);

                if (item.sum > 0) {
                    final String countText = SdkGlobals.appContext.getString(
                            R.string.str_transfer_data_num, item.current,
                            item.sum);
                    holder.num.setText(countText);
                }
                break;
            case 2: // sending or receiving
                holder.rightBlock.setVisibility(View.VISIBLE);
                holder.stateIcon.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);
                // Unlike states 0 and 1, this tests sum != 0; with no total, the bare current
                // count is shown, so current 12 gives "12".
                if (item.sum != 0) {
                    final String countText = SdkGlobals.appContext.getString(
                            R.string.str_transfer_data_num, item.current,
                            item.sum);
                    holder.num.setText(countText);
                } else {
                    holder.num.setText(String.valueOf(item.current));
                }
                holder.stateWording.setText(sending ? R.string.str_sending
                        : R.string.str_receiving);
                break;
            case 3: // waiting for this type to finish
                holder.rightBlock.setVisibility(View.VISIBLE);
                holder.stateIcon.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);

                holder.stateWording.setText(sending ? R.string.str_waiting_for_sending
                        : R.string.str_waiting_for_receiving);
                break;
            case 4: // finished
                holder.rightBlock.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setBackgroundResource(R.drawable.bigdone);
                holder.desc.setVisibility(View.VISIBLE);
                // The finish summary reports sum and falls back to current when sum is 0; for
                // example, sum 0 and current 35 reports 35.
                final String v = SdkGlobals.appContext.getString(
                        R.string.str_transfer_finish_num,
                        item.sum == 0 ? item.current : item.sum);
                holder.desc.setText(v);

                // Both counts passed are sum, so a finished row reads as complete whatever current
                // holds.
                final String countText = SdkGlobals.appContext.getString(
                        R.string.str_transfer_data_num, item.sum,
                        item.sum);
                holder.num.setText(countText);

                holder.stateWording.setText(sending ? R.string.str_sending_finish
                        : R.string.str_received_finish);
                break;
            // Error and refused rows hide the right block and show the exclamation icon; only the
            // refused state adds a description.
            case 5: // error
                holder.rightBlock.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setBackgroundResource(R.drawable.exclamation);
                holder.desc.setVisibility(View.GONE);
                break;
            case 6: // refused
                holder.rightBlock.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setBackgroundResource(R.drawable.exclamation);
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setText(R.string.str_refused);
                break;
        }

        return convertView;
    }

    /**
     * Holds a row's child views so that a rebind touches the views directly.
     */
    private final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView num;
        public TextView stateWording;
        public TextView desc;
        public View rightBlock;
        public ImageView stateIcon;
    }

}
