/*
 * RecyclerView adapter for the receive-finish screen: each TransferResultItem becomes one inflated
 * row, with a title naming the data type and a detail showing the count. labelOf maps the known
 * types to string resources, falls back to the enum constant's name and gives empty text for a
 * null type.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.tencent.transfer.R;

import java.util.List;

/**
 * The new phone's result rows: each received data type with its count.
 */
public final class TransferResultAdapter extends RecyclerView.Adapter<TransferResultAdapter.ResultHolder> {

    private final Context context;
    /**
     * Kept as given; the adapter never changes it.
     */
    private final List<TransferResultItem> items;

    public TransferResultAdapter(Context context, List<TransferResultItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receive_finish, parent, false);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        TransferResultItem item = items.get(position);
        holder.title.setText(labelOf(item));
        // The count appears as a bare number, so 120 shows as "120" with no unit.
        holder.detail.setText(String.valueOf(item.count));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private String labelOf(TransferResultItem item) {
        // Checked first because switching on a null enum throws NullPointerException.
        if (item.dataType == null) {
            return "";
        }
        switch (item.dataType) {
            case TRANSFER_CONTACT:
                return context.getString(R.string.contact);
            case TRANSFER_SMS:
                return context.getString(R.string.sms);
            case TRANSFER_CALLLOG:
                return context.getString(R.string.callLog);
            case TRANSFER_CALENDAR:
                return context.getString(R.string.cal);
            case TRANSFER_PHOTO:
                return context.getString(R.string.picture);
            case TRANSFER_MUSIC:
                return context.getString(R.string.music);
            case TRANSFER_VIDEO:
                return context.getString(R.string.video);
            // Any other type shows its enum constant's name exactly as declared.
            default:
                return item.dataType.name();
        }
    }

    static final class ResultHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        /**
         * The two text views are looked up once per holder, so binding only sets text.
         */
        ResultHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_receive_finish_text);
            detail = view.findViewById(R.id.item_receive_finish_detail);
        }
    }
}
