package com.tencent.transfer.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Explains the estimated transfer time: the normal estimate and the slow-network one, or the 5G
 * hotspot note.
 */
final class TransferTimeDialog {
    private final AlertDialog.Builder builder;

    TransferTimeDialog(Context context, DialogInterface.OnClickListener listener) {
        builder = new AlertDialog.Builder(context).setTitle("预计传输时间").setPositiveButton("我知道了", listener);
    }

    final void setAp5gMode() {
        builder.setMessage("已开启5G高速传输，传输时间将大幅缩短");
    }

    final void setTimes(String normalTime, String slowTime) {
        builder.setMessage("网络良好时约需" + normalTime + "，网络较差时约需" + slowTime);
    }

    final void show() {
        builder.show();
    }
}
