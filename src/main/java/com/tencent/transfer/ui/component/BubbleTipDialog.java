package com.tencent.transfer.ui.component;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.transfer.R;

/**
 * A bubble with a title, a text and a button, shown under an anchor view (for example the
 * recycle bin entry of the title bar) as soon as it is made; the button closes it.
 */
public class BubbleTipDialog {
    final PopupWindow popupWindow;

    public BubbleTipDialog(Activity activity, View parent, int layoutId, final View anchor, String title,
            String content, String button) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.bubble_tips_title)).setText(title);
        ((TextView) view.findViewById(R.id.bubble_tips_content)).setText(content);
        TextView buttonView = (TextView) view.findViewById(R.id.bubble_tips_button);
        buttonView.setText(button);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            if (anchor != null) {
                popupWindow.showAsDropDown(anchor);
            } else {
                popupWindow.showAtLocation(parent, android.view.Gravity.CENTER, 0, 0);
            }
        }
    }
}
