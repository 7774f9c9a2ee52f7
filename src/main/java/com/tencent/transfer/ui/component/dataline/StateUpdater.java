/*
 * Applies one row state to a DataLineView's widgets and runs later through View.post from
 * updateState. Each case reads the attached TransferItem: its title and flags, the selected stats
 * held in item.sizeView, and the full stats from getTotalStat.
 */
package com.tencent.transfer.ui.component.dataline;

import android.graphics.Color;
import android.view.View;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.util.SizeFormatter;

final class StateUpdater implements Runnable {
    final int state;
    final DataLineView view;

    StateUpdater(DataLineView view, int state) {
        this.view = view;
        this.state = state;
    }

    public final void run() {
        switch (this.state) {
            case DataLineView.STATE_DEFAULT:
                // The default state resets the title, shows placeholder size text and a 0 of 0
                // count, and picks the checkbox drawable from showCheckbox.
                new StringBuilder("type : ").append(this.view.item.dataType).append("    state : STATE_DEFAULT");
                this.view.titleView.setText(this.view.item.title);
                this.view.sizeView.setText("正在扫描...");
                this.view.numView.setText(
                    this.view.getResources().getString(R.string.str_data_num, new Object[] {Integer.valueOf(0), Integer.valueOf(0)}));
                // The hidden arrow is invisible, so it still takes up its space.
                this.view.arrowView.setVisibility(!this.view.item.showArrow ? View.INVISIBLE : View.VISIBLE);
                this.view.checkboxView.setBackgroundResource(this.view.item.showCheckbox ? R.drawable.checkboxsel : R.drawable.checkboxnor);
                return;
            case DataLineView.STATE_CALCULATE:
                // The calculate state leaves the title and count alone and uses the other checkbox
                // drawable pair, still chosen by showCheckbox.
                new StringBuilder("type : ").append(this.view.item.dataType).append("    state : STATE_CALCULATE");
                this.view.sizeView.setText("正在扫描...");
                this.view.checkboxView.setBackgroundResource(!this.view.item.showCheckbox ? R.drawable.checkbox_n_off : R.drawable.checkbox_n_on);
                return;
            case DataLineView.STATE_FINISH:
                new StringBuilder("type : ").append(this.view.item.dataType).append("    state : STATE_FINISH ");
                // The count format gets the selected count from sizeView first and the total count
                // second, for example 3 and 10.
                this.view.numView.setText(this.view.getResources()
                    .getString(R.string.str_data_num, new Object[] {Integer.valueOf(this.view.item.sizeView.getData().count),
                        Integer.valueOf(this.view.item.getTotalStat().count)}));
                // Software rows get a suffix string after the size, but only when
                // TApplication.enabled is set and at least one item is selected.
                if (this.view.item.dataType == UTransferDataType.TRANSFER_SOFTWARE && TApplication.enabled && this.view.item.sizeView.getData().count > 0) {
                    this.view.sizeView.setText(SizeFormatter.format(this.view.item.sizeView.getData().size) + SdkGlobals.appContext
                        .getString(R.string.str_soft_fast_transfer));
                } else {
                    this.view.sizeView.setText(SizeFormatter.format(this.view.item.sizeView.getData().size));
                }
                this.view.checkboxView.setBackgroundResource(!this.view.item.selectAll ? R.drawable.checkbox_n_off : R.drawable.checkbox_n_on);
                // An empty category overrides the selectAll drawable with the disabled checkbox
                // and recolours the text. Otherwise both colours go back to black, which matters
                // because the same row is redrawn many times.
                if (this.view.item.getTotalStat().count == 0) {
                    this.view.numView.setTextColor(1426063360);
                    this.view.titleView.setTextColor(1426063360);
                    this.view.checkboxView.setBackgroundResource(R.drawable.check_box_disable);
                    return;
                }
                this.view.numView.setTextColor(Color.BLACK);
                this.view.titleView.setTextColor(Color.BLACK);
                return;
            case DataLineView.STATE_PERMISSION_DENY:
                new StringBuilder("type : ").append(this.view.item.dataType).append("    state : STATE_PERMISSION_DENY");
                // order is an int, so setText treats it as a string resource id. The resource-id
                // constructor of TransferItem passes the storage permission tip here.
                this.view.sizeView.setText(this.view.item.order);
                this.view.checkboxView.setBackgroundResource(R.drawable.check_box_disable);
                return;
            default:
        }
    }
}
