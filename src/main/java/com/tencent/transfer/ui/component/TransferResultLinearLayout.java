/*
 * A transfer result row that inflates its own layout, keeps references to its child views, and
 * exposes setters for the title, colored counts, time, icons and progress. The four state methods
 * switch the row from the progress display to the flow/time display. They differ only in the
 * status icon and in whether the detail button is shown. Setters rely on the references found in
 * the constructor, which stay null in the layout editor.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.transfer.R;

public class TransferResultLinearLayout extends LinearLayout {
    private Context context = null;

    private ImageView iconView;

    private ImageView statusIconView;

    private TextView titleView;

    private TextView flowView;

    private TextView timeView;

    private ProgressBar progressBar;

    private TextView progressTextView;

    private ImageView detailButton;

    private ImageView backgroundView;

    private LinearLayout flowTimeLayout;

    private LinearLayout progressLayout;

    public TransferResultLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        try {
            // The layout is inflated with no parent, so the LayoutParams given to addView decide
            // its size: full width, height wrapped.
            View view = LayoutInflater.from(this.context).inflate(R.layout.layout_transfer_result,
                    null);
            addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (view != null) {
                // These lookups run after addView, so they search the newly attached subtree.
                iconView = (ImageView) findViewById(R.id.transfer_result_type);
                statusIconView = (ImageView) findViewById(R.id.ImageView_transfer_result_status_icon);
                titleView = (TextView) findViewById(R.id.textview_transfer_result_tittle);
                flowView = (TextView) findViewById(R.id.textview_transfer_result__flow);
                timeView = (TextView) findViewById(R.id.textview_transfer_result_time);
                progressBar = (ProgressBar) findViewById(R.id.progressbar_transfer_result_import);
                progressTextView = (TextView) findViewById(R.id.progressbar_transfer_result_text);
                detailButton = (ImageView) findViewById(R.id.ImageView_transfer_result_LookDetail);
                backgroundView = (ImageView) findViewById(R.id.Imageview_transfer_result_bg);
                flowTimeLayout = (LinearLayout) this
                        .findViewById(R.id.linearLayout_flow_time);
                progressLayout = (LinearLayout) this
                        .findViewById(R.id.linearlayout_progress);
            }
        } catch (Exception e) {
            new StringBuilder("initUI:").append(e.toString());
        }
    }

    public void setTittle(String tittle) {
        titleView.setText(tittle);
    }

    /**
     * Colors the subtitle by fixed positions: one leading character, current's digits, three
     * separator characters, total's digits, one uncolored character, then the rest. With current
     * 12 and total 15, the ranges are [0,1) plain, [1,3) success, [3,6) plain, [6,8) failure
     * (counts differ), index 8 uncolored, [9,end) plain. The text must be at least that long, or
     * setSpan rejects the range.
     */
    public void setSubTittle(String subTittle, int current, int total) {
        SpannableString spannableString = new SpannableString(subTittle);
        String currentText = current + "";
        String totalText = total + "";
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.common_text)), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.finish_text_succ)), 1, currentText.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.common_text)),
                currentText.length() + 1, currentText.length() + 1 + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The total is shown in the success color only when every item got through (current equals
        // total).
        if (current == total) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.finish_text_succ)), currentText.length() + 1 + 3,
                    currentText.length() + 1 + 3 + totalText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.finish_text_fail)), currentText.length() + 1 + 3,
                    currentText.length() + 1 + 3 + totalText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.common_text)),
                currentText.length() + 1 + 3 + totalText.length() + 1, subTittle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowView.setText(spannableString);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setImageViewIcon(int resid) {
        iconView.setImageResource(resid);
    }

    public void setImageViewStatus(int resid) {
        statusIconView.setImageResource(resid);
    }

    public void setImageViewBg(int resid) {
        backgroundView.setImageResource(resid);
    }

    /**
     * Drives the bar and its label together; 42 becomes "42%".
     */
    public void setProgress(int progresss) {
        progressBar.setProgress(progresss);
        String progressText = progresss + "%";
        progressTextView.setText(progressText);
    }

    /**
     * Result shown with the warning status icon; the detail button stays available.
     */
    public void setTerminate() {
        setImageViewStatus(R.drawable.littlematter);
        flowTimeLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        detailButton.setVisibility(View.VISIBLE);
    }

    public void setFinsh() {
        setImageViewStatus(R.drawable.littledone);
        flowTimeLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        detailButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setTerminate but with the detail button hidden.
     */
    public void setClientTerminate() {
        setImageViewStatus(R.drawable.littlematter);
        flowTimeLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        detailButton.setVisibility(View.GONE);
    }

    public void setClientFinsh() {
        setImageViewStatus(R.drawable.littledone);
        flowTimeLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        detailButton.setVisibility(View.GONE);
    }

}
