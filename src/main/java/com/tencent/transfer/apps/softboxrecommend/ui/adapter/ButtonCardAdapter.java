package com.tencent.transfer.apps.softboxrecommend.ui.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.transfer.apps.softboxrecommend.object.SoftItem;

import java.util.List;

/** Grid of the button card, where each app downloads on its own tap. */
public class ButtonCardAdapter extends SoftItemAdapter {

    public ButtonCardAdapter(Context context, List<SoftItem> items, View.OnClickListener listener) {
        super(context, items, listener);
    }
}
