/*
 * init builds every child in code and adds them in a fixed order; most start GONE, and the setters
 * show them, attach listeners and set images. rightLayout, allCheckButton and rightArea are all
 * pinned to the same spot on the right edge, so the visibility that callers set alone decides
 * which of them shows, and views added later draw on top. setRightButton and setRightLayout share
 * rightLayout and toggle rightButton inside it.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.transfer.R;

/**
 * The title bar of the screens: a left (back) button, a title, a right button with a red dot, an
 * "all" check button and free areas on the right and in the centre for extra views. Children are
 * built here, so the layouts only name the bar.
 */
public class TopBar extends RelativeLayout {

    private ImageView leftButton;
    private TextView titleView;
    private ImageView rightButton;
    private View redDot;
    private FrameLayout rightLayout;
    private LinearLayout rightArea;
    private FrameLayout centerContainer;
    private CheckBox allCheckButton;

    public TopBar(Context context) {
        super(context);
        init(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to pixels with the display density and truncates the result: 48 dp at density
     * 2.75 is 132 px, while 10 dp is 27.5 and becomes 27.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * The left button must get its id and be added before the title, because the title's RIGHT_OF
     * rule names that id.
     */
    private void init(Context context) {
        setMinimumHeight(dp(48));
        leftButton = new ImageView(context);
        leftButton.setId(R.id.custom_topbar_btn_left);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(dp(48), dp(48));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftButton, lp);

        titleView = new TextView(context);
        titleView.setId(R.id.title_text);
        // The size is in sp so the title follows the user's font scale; a single line keeps long
        // titles from wrapping.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(RIGHT_OF, R.id.custom_topbar_btn_left);
        lp.addRule(CENTER_VERTICAL);
        addView(titleView, lp);

        centerContainer = new FrameLayout(context);
        centerContainer.setVisibility(GONE);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar independently of the title and the buttons, so its content may
        // overlap them.
        lp.addRule(CENTER_IN_PARENT);
        addView(centerContainer, lp);

        rightLayout = new FrameLayout(context);
        rightLayout.setId(R.id.custom_topbar_btn_right_layout);
        rightLayout.setVisibility(GONE);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightLayout, lp);

        rightButton = new ImageView(context);
        rightButton.setId(R.id.custom_topbar_btn_right);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        // The right button fills a 48 dp square inside rightLayout, which wraps it.
        rightLayout.addView(rightButton, new FrameLayout.LayoutParams(dp(48), dp(48)));
        redDot = new View(context);
        redDot.setBackgroundColor(Color.RED);
        redDot.setVisibility(INVISIBLE);
        // The dot sits in rightLayout's top-right corner, 10 dp in from the top and right edges,
        // over the button. INVISIBLE keeps it out of sight until setRedDotVisibility shows it.
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT);
        dotLp.setMargins(0, dp(10), dp(10), 0);
        rightLayout.addView(redDot, dotLp);

        allCheckButton = new CheckBox(context);
        allCheckButton.setVisibility(GONE);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        // Shares the right-edge spot with rightLayout and rightArea, and is drawn over rightLayout
        // when both are visible.
        addView(allCheckButton, lp);

        rightArea = new LinearLayout(context);
        rightArea.setGravity(Gravity.CENTER_VERTICAL);
        rightArea.setVisibility(GONE);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightArea, lp);
    }

    public void setTitleText(String title, int color) {
        titleView.setText(title);
        titleView.setTextColor(color);
    }

    public void setTitleTextId(int titleId, int color) {
        setTitleText(getResources().getString(titleId), color);
    }

    /** Puts the title in the middle of the bar instead of next to the left button. */
    public void setTitleMid() {
        // Swaps the RIGHT_OF rule for CENTER_IN_PARENT on the existing params; setting the params
        // back asks for a new layout.
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.removeRule(RIGHT_OF);
        lp.addRule(CENTER_IN_PARENT);
        titleView.setLayoutParams(lp);
    }

    public void setTitleDrawableRight(int drawableId) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    public void setTitleClick(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    /** Sets the bar's background from a colour or drawable resource. */
    public void setBackground(int resId) {
        // Takes a resource id, so it is an overload beside View's setBackground(Drawable), not an
        // override of it.
        setBackgroundResource(resId);
    }

    public void setBackgroundTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setLeftButton(boolean visible, OnClickListener listener) {
        leftButton.setVisibility(visible ? VISIBLE : GONE);
        leftButton.setOnClickListener(listener);
    }

    public void setLeftButton(boolean visible, OnClickListener listener, int drawableId) {
        setLeftButton(visible, listener);
        leftButton.setImageResource(drawableId);
    }

    public void setRightButton(boolean visible, OnClickListener listener) {
        // Hiding hides the whole layout. Showing also brings back the button that setRightLayout
        // may have hidden. The listener goes on both the button and the layout, so a tap is
        // handled whichever of the two receives it.
        rightLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            rightButton.setVisibility(VISIBLE);
        }
        rightButton.setOnClickListener(listener);
        rightLayout.setOnClickListener(listener);
    }

    public void setRightButton(boolean visible, OnClickListener listener, int drawableId) {
        setRightButton(visible, listener);
        rightButton.setImageResource(drawableId);
    }

    public void setRedDotVisibility(int visibility) {
        redDot.setVisibility(visibility);
    }

    /** Shows or hides the right-hand layout and returns it, so a caller can add its own views. */
    public ViewGroup setRightLayout(boolean visible, OnClickListener listener) {
        // Showing hides rightButton so a caller's added views stand alone in the layout. Hiding
        // leaves the button's own visibility as it was, and a later setRightButton(true) shows the
        // button again.
        rightLayout.setVisibility(visible ? VISIBLE : GONE);
        rightLayout.setOnClickListener(listener);
        if (visible) {
            rightButton.setVisibility(GONE);
        }
        return rightLayout;
    }

    /** Shows or hides the free area on the right and returns it. */
    public ViewGroup setRightArea(boolean visible, OnClickListener listener) {
        // rightArea is a horizontal LinearLayout that centres its children vertically, so views a
        // caller adds line up left to right.
        rightArea.setVisibility(visible ? VISIBLE : GONE);
        rightArea.setOnClickListener(listener);
        return rightArea;
    }

    /**
     * Besides returning the container, each call sets its visibility and replaces its click
     * listener.
     */
    public ViewGroup getCenterContainer(boolean visible, OnClickListener listener) {
        centerContainer.setVisibility(visible ? VISIBLE : GONE);
        centerContainer.setOnClickListener(listener);
        return centerContainer;
    }

    public void setAllCheckButton(boolean visible, OnClickListener listener, int drawableId) {
        allCheckButton.setVisibility(visible ? VISIBLE : GONE);
        allCheckButton.setOnClickListener(listener);
        // A drawableId of 0 keeps the current check drawable.
        if (drawableId != 0) {
            allCheckButton.setButtonDrawable(drawableId);
        }
    }

    public void setAllCheck(boolean checked) {
        // setChecked fires no click, so the listener given to setAllCheckButton is not called.
        allCheckButton.setChecked(checked);
    }
}
