/*
 * A compound view that shows a long description with a toggle row beneath it. setText stores the
 * text, resets the measured line count and marks the view as not yet checked. The next onLayout
 * measures the line count once, and for text of up to 1000 lines it hides the toggle row. For
 * longer text onLayout posts a LayoutHolder, whose run switches between a 1000-line limit with the
 * expand label and no limit with the collapse label. A click anywhere on the view clears
 * layoutChecked and requests layout, which repeats that path and switches the state again.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.transfer.R;

/**
 * 可折叠的textview+textview控件folder，无论何时，初始状态均是折叠状态
 */

public class CollapsibleTextViewButtonLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Stays NOT_INIT when the text fits in 1000 lines. Otherwise LayoutHolder alternates
     * between EXPANDED and COLLAPSED.
     */
    private static final int EXPAND_STATE_NOT_INIT = 0;
    private static final int EXPAND_STATE_EXPANDED = 1;
    private static final int EXPAND_STATE_COLLAPSED = 2;

    private String collapseLabel;
    private String expandLabel;
    private Drawable collapseIcon;
    private Drawable expandIcon;
    private LinearLayout moreButtonLayout;
    private ImageView operIcon;
    private TextView operText;
    /**
     * Kept so that the unlimited state can put the whole text back into descriptionView.
     */
    CharSequence fullText;
    /**
     * Makes onLayout do its check once per setText or click instead of on every layout pass.
     */
    private boolean layoutChecked = false;
    TextView descriptionView;
    /**
     * The value -1 means the text has not been measured yet. It is set on the first layout after
     * setText and then reused, so later clicks do not remeasure a view already limited to 1000
     * lines.
     */
    int originalLineCount = -1;
    private int expandState;
    String permissionURL;
    String privacyURL;
    private View permissionLayout;
    private View privacyLayout;

    public CollapsibleTextViewButtonLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // The labels and icons are loaded once here and swapped in by LayoutHolder on each toggle.
        // expandIcon goes with expandLabel, and collapseIcon goes with collapseLabel.
        expandLabel = context.getResources().getString(R.string.detail_desciption_expand);
        collapseLabel = context.getResources().getString(R.string.detail_desciption_collapse);
        collapseIcon = context.getResources().getDrawable(R.drawable.ar_li_appmgr_opened);
        expandIcon = context.getResources().getDrawable(R.drawable.ar_li_appmgr_closed);
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's views to this view, so the
        // returned layout is this view itself and the padding below applies to it.
        LinearLayout linearlayout = (LinearLayout) layoutinflater.inflate(
                R.layout.swdetail_collapsible_textview_button_layout, this);
        linearlayout.setPadding(0, -1, 0, 0);
        descriptionView = (TextView) linearlayout.findViewById(R.id.tool_desciption);
        moreButtonLayout = (LinearLayout) linearlayout.findViewById(R.id.tool_desciption_more);
        operIcon = (ImageView) linearlayout.findViewById(R.id.desciption_oper_icon);
        operText = (TextView) linearlayout.findViewById(R.id.desciption_oper_text);
        permissionLayout = linearlayout.findViewById(R.id.permission_layout);
        // Both listeners receive this view, which keeps the permissionURL and privacyURL values
        // passed to the setters below.
        permissionLayout.setOnClickListener(new LinkClickListener(this));
        privacyLayout = linearlayout.findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(new ImageClickListener(this, context));
        // Clicks on the whole view drive the expand/collapse toggle through onClick.
        this.setOnClickListener(this);
    }

    public CollapsibleTextViewButtonLayout(Context context) {
        this(context, null);
    }

    /**
     * Each new text starts in the collapsed state, so the first posted LayoutHolder run applies
     * the 1000-line limit and shows the expand label.
     */
    public final void setText(CharSequence fullText) {
        layoutChecked = false;
        originalLineCount = -1;
        this.fullText = fullText;
        descriptionView.setText(this.fullText);
        expandState = EXPAND_STATE_COLLAPSED;
        requestLayout();
    }

    public void setTextColor(int color) {
        descriptionView.setTextColor(color);
        operText.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        layoutChecked = false;
        this.requestLayout();
    }

    /**
     * This runs after super has laid out the children, so descriptionView.getLineCount reflects
     * the text that was just set.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutChecked) {
            layoutChecked = true;
            if (originalLineCount == -1) {
                originalLineCount = descriptionView.getLineCount();
                new StringBuilder("mOriginalLineCount = ").append(originalLineCount);
            }
            // Text of up to 1000 lines needs no toggle: the row is hidden, and maxLines 1001 keeps
            // every line visible.
            if (originalLineCount <= 1000) {
                expandState = EXPAND_STATE_NOT_INIT;
                moreButtonLayout.setVisibility(View.GONE);
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setMaxLines(1001);
            } else {
                // The toggle changes maxLines and visibility, which triggers another layout, so
                // posting defers those changes until the current pass has finished.
                post(new LayoutHolder());
            }
        }
    }

    /**
     * Each run changes expandState once. From COLLAPSED it limits the text to 1000 lines, shows
     * the expand label and icon and moves to EXPANDED. From EXPANDED it lifts the limit, restores
     * fullText, shows the collapse label and icon and moves to COLLAPSED. In NOT_INIT it does
     * nothing.
     */
    final class LayoutHolder implements Runnable {
        final CollapsibleTextViewButtonLayout owner = CollapsibleTextViewButtonLayout.this;

        @Override
        public final void run() {
            if (expandState == EXPAND_STATE_COLLAPSED) { // 折叠态
                // A new EllipsizeLayoutListener is registered each time the view enters the
                // 1000-line state.
                descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new EllipsizeLayoutListener(this));
                // 展开
                descriptionView.setMaxLines(1000);
                descriptionView.setVisibility(View.VISIBLE);
                moreButtonLayout.setVisibility(View.VISIBLE);
                operText.setText(expandLabel);
                operIcon.setImageDrawable(expandIcon);
                expandState = EXPAND_STATE_EXPANDED;
            } else if (expandState == EXPAND_STATE_EXPANDED) { // 展开态
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setMaxLines(Integer.MAX_VALUE);
                descriptionView.setText(fullText);
                moreButtonLayout.setVisibility(View.VISIBLE);
                operText.setText(collapseLabel);
                operIcon.setImageDrawable(collapseIcon);
                expandState = EXPAND_STATE_COLLAPSED;
            }
        }
    }

    public void setPermissionURL(String URL) {
        permissionURL = URL;
    }

    public void setPrivacyURL(String URL) {
        privacyURL = URL;
    }

}
