/*
 * Shows a list of tips in a custom-styled dialog whose confirm button dismisses it. Tips are
 * passed in through setTips but are turned into text views only in onCreate, so they must be set
 * before the dialog is first shown. A single tip is shown plain, while several tips are numbered
 * from 1.
 */
package com.tencent.transfer.ui.module.tips;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.transfer.R;

import java.util.List;

/**
 * 显示选项和tips的对话框
 */
public class SelectTipsDialog extends Dialog {
    private static final String TAG = "b";

    private TextView confirmButton;
    private LinearLayout tipsLayout;

    private List<String> tips;

    public SelectTipsDialog(Context context) {
        super(context, R.style.customDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_tips);

        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        confirmButton = (TextView) findViewById(R.id.btn);

        // Touching outside the dialog or pressing back also closes it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // With no tips the method returns before the confirm button gets its listener, so only an
        // outside touch or back closes the dialog.
        if (tips == null || tips.size() == 0) {
            return;
        }

        for (int i = 0; i < tips.size(); ++i) {
            // Position 0 marks a single unnumbered tip. Otherwise tip i becomes number i + 1, e.g.
            // three tips are numbered 1, 2 and 3.
            if (i == 0 && tips.size() == 1) {
                addTipView(0, tips.get(i));
            } else {
                addTipView(i + 1, tips.get(i));
            }
        }

        confirmButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Returns this so calls can be chained; the list is kept as given and read when onCreate runs.
     */
    public final SelectTipsDialog setTips(List<String> tips) {
        this.tips = tips;
        return this;
    }

    private void addTipView(int position, String tip) {
        new StringBuilder().append(position).append(".   ").append(tip);
        TextView textView = new TextView(getContext());
        // A numbered tip styles its prefix, such as 2. followed by two spaces, with TextIndex and
        // the rest with TextNormal; an unnumbered tip uses 14 sp black text.
        if (position > 0) {
            String index = Integer.toString(position) + ".  ";
            SpannableStringBuilder builder = new SpannableStringBuilder(index + tip);
            builder.setSpan(new TextAppearanceSpan(getContext(), R.style.TextIndex), 0,
                    index.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new TextAppearanceSpan(getContext(), R.style.TextNormal),
                    index.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } else {
            textView.setText(tip);
            textView.setTextSize(14);
            textView.setTextColor(Color.BLACK);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each tip gets a 7 dp bottom margin, scaled for the screen.
        params.setMargins(0, 0, 0, ScreenUtils.scaledDpToPx(7.0F));
        // Index position - 1 puts numbered tip n at child slot n - 1, so tips keep their order.
        // The single tip gets index -1, which appends it at the end of the layout.
        tipsLayout.addView(textView, position - 1, params);
    }

}
