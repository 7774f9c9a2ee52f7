/*
 * Horizontal tab strip that inflates one title view per TabInfo and draws a marker under the
 * selected tab. setTabs builds the children and their ids, setCurrentTab keeps the selected child,
 * the text styles and the bound ViewPager in step, and updateScrollOffset turns the pager's scroll
 * into scrollX so that onDraw can slide the marker between tabs. Clicks and focus changes both
 * route into setCurrentTab. setTabs must come before scrolling or selecting, because the children,
 * titleViews and viewPager only exist after it.
 */
package com.tencent.transfer.apps.file;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.res.Styleable;
import com.tencent.transfer.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 带底部指示器的标签标题栏
 * 需要调用 {@link #setDisplayedPage(int)} 设置标题的默认索引或使用{@link #setCurrentTab(int)} 方法设置点击的索引
 */
public class TitleIndicatorLinearLayout extends LinearLayout implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * 是否是垂直布局，默认不是垂直布局
     */
    private final boolean vertical = false;

    /**
     * 当前移动的X坐标
     */
    private int scrollX = 0;

    /**
     * 标题字体颜色
     */
    private int textColor = SdkGlobals.appContext.getResources().getColor(R.color.black);

    private Paint underlinePaint;
    /**
     * Fills the marker path for every bottom type; type 1 sets it to a fixed light color, which
     * then stays on the paint.
     */
    private Paint arrowPaint;

    /**
     * Reused on each draw; onDraw rewinds it before adding the marker shape.
     */
    private final Path path = new Path();

    /**
     * 当前索引
     */
    private int currentIndex = 0;

    /**
     * Set by setTabs; updateScrollOffset divides by its width, and setCurrentTab moves it to the
     * chosen page.
     */
    private ViewPager viewPager;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Added to each tab's index to form its view id, so onClick gets the index back by subtracting
     * it; the third tab gets 0xFFFF02.
     */
    private final int idOffset = 0xFFFF00;

    private boolean changeOnClick = true;

    /**
     * Reset to 0 in setTabs so that ids match child positions.
     */
    private int idCounter = 0;

    /**
     * 标题宽度
     */
    private int tabWidth = 0;

    /**
     * 标题个数
     */
    private int tabCount = 0;

    /**
     * 底部指示器的样式
     */
    private int bottomType = 0;

    /**
     * Read from styled attributes only in the two-argument constructor; with the one-argument
     * constructor they stay 0 or null, so the indicator height is 0 and titles use textColor and
     * the layout's own size.
     */
    private float normalTextSize;
    private float selectedTextSize;
    private float bottomMargin;
    private float indicatorHeight;
    private ColorStateList normalTextColor;
    private ColorStateList selectedTextColor;

    private List<TextView> titleViewsCache = new ArrayList<>();
    /**
     * Holds each tab's title view at the tab's index; setCurrentTab recolors entries by the old
     * and new index.
     */
    private List<TextView> titleViews = new LinkedList<>();
    private List<TextView> titleViewsPool = new ArrayList<>();
    private List<TabInfo> tabs;

    /**
     * 默认构造方法，初始化画笔信息
     * 
     * @param context
     *            上下文
     */
    public TitleIndicatorLinearLayout(Context context) {
        super(context);
        this.context = context;
        // Reads no attributes and sets no focus handling; the marker gets the same default color
        // as the styled constructor.
        initPaints(0, 0xffffc445);
    }

    /**
     * 默认构造方法
     * <p>
     * 初始化画笔信息
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public TitleIndicatorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being focusable lets onFocusChange pass focus on to the selected tab.
        setFocusable(true);
        setOnFocusChangeListener(this);

        this.context = context;
        // Indices are positions in the TitleIndicator array: 1 color, 2 bottom margin, 3 indicator
        // height, 4 and 5 selected and normal colors, 6 and 7 normal and selected sizes; the
        // selected size falls back to the normal size.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TitleIndicator);
        int color = a.getColor(1, 0xffffc445);
        normalTextColor = a.getColorStateList(5);
        normalTextSize = a.getDimension(6, 0);
        selectedTextSize = a.getDimension(7, normalTextSize);
        bottomMargin = a.getDimension(2, 0);
        indicatorHeight = a.getDimension(3, 10);
        selectedTextColor = a.getColorStateList(4);

        initPaints(bottomMargin, color);

        a.recycle();
    }

    /**
     * 设置底部指示器样式类型
     * 
     * @param bottomType
     */
    public void setBottomType(int bottomType) {
        this.bottomType = bottomType;
    }

    private void initPaints(float lineHeight, int paintColor) {
        // A ViewGroup skips onDraw by default, so without this the marker would never be drawn.
        setWillNotDraw(false);
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        underlinePaint.setStrokeWidth(lineHeight);
        underlinePaint.setColor(paintColor);
        arrowPaint = new Paint();
        arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowPaint.setColor(paintColor);
        // Relies on context being assigned before this call, as both constructors do.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int itemWidth = 0;
        float move = 0;

        // Each tab gets an equal integer share of the width, and move is scrollX's drift from the
        // current page, scaled from pages to tabs: width 900 with 3 tabs gives itemWidth 300, and
        // at index 1 with scrollX 1200, move = (1200 - 900) / 3 = 100, a third of a tab.
        if (tabCount != 0) {
            itemWidth = getWidth() / tabCount;
            move = (scrollX - currentIndex * getWidth()) / tabCount;
        } else {
            itemWidth = getWidth();
            move = scrollX;
        }

        tabWidth = itemWidth;

        // Clears the previous frame's shape but keeps its storage.
        path.rewind();
        float offset;
        switch (bottomType) {
            case 2:
                // Type 2 draws a bar 10 dp wide centered in the tab: offset trims all but 5 dp on
                // each side of the center.
                offset = itemWidth / 2
                        - ScreenUtils.scaledDpToPx(5);
                float left = currentIndex * itemWidth + offset + move;
                float right = (currentIndex + 1) * itemWidth - offset + move;
                // The bar is indicatorHeight tall and ends bottomMargin above the bottom edge,
                // lowered by one pixel.
                float top = getHeight() - bottomMargin - indicatorHeight + 1;
                float bottom = getHeight() - bottomMargin + 1;
                path.moveTo(left, top);
                path.lineTo(right, top);
                path.lineTo(right, bottom);
                path.lineTo(left, bottom);
                path.close();
                break;

            default:
                // Every other type, including the default 0, draws a bar inset 19.5 dp from both
                // sides of the tab.
                offset = ScreenUtils.scaledDpToPx(19.5f);
                left = currentIndex * itemWidth + offset + move;
                right = (currentIndex + 1) * itemWidth - offset + move;
                top = getHeight() - bottomMargin - indicatorHeight + 1;
                bottom = getHeight() - bottomMargin + 1;
                path.moveTo(left, top);
                path.lineTo(right, top);
                path.lineTo(right, bottom);
                path.lineTo(left, bottom);
                path.close();
                break;

            case 1:
                // Type 1 draws an upward triangle 60 px wide and 30 px tall, centered on the tab
                // with its base on the bottom edge; these sizes are raw pixels, not dp.
                arrowPaint.setColor(0xFFF9F9F9);
                float startX = currentIndex * itemWidth + itemWidth / 2 - 30
                        + move;
                float startY = getHeight();
                float endX = (currentIndex) * itemWidth + itemWidth / 2 + 30
                        + move;
                float endY = getHeight();
                float middleX = currentIndex * itemWidth + itemWidth / 2 + move;
                float middleY = getHeight() - 30;
                path.moveTo(startX, startY);
                path.lineTo(middleX, middleY);
                path.lineTo(endX, endY);
                path.lineTo(startX, startY);
                path.close();
                break;
        }

        canvas.drawPath(path, arrowPaint);
    }

    /**
     * 根据ViewPager的滚动偏移，更新指示器的移动位置
     * 
     * @param position
     *            ViewPager的滚动偏移
     */
    public final void updateScrollOffset(int position) {
        // Scales the pager's scroll to this view's width: with the pager at 1080, this view at 540
        // and position 1620, scrollX is 810. The pager must already be laid out, because a width
        // of 0 would divide by zero.
        scrollX = getWidth() * position / viewPager.getWidth();
        invalidate();
    }

    /**
     * 刷新页数下标
     * 
     * @param position
     *            索引下标
     */
    public final synchronized void selectTab(int position) {
        // An index that is already selected is skipped, so the pager is not reset and the tab is
        // not restyled.
        if (currentIndex == position) {
            return;
        } else {
            setCurrentTab(position);
        }
        invalidate();
    }

    /**
     * 设置滚动条选项
     * 
     * @param tabs
     *            滚动条选项列表
     * @param viewPager
     *            关联的ViewPager
     */
    public final void setTabs(List<TabInfo> tabs, ViewPager viewPager) {
        // Rebuilds the strip from scratch: old children and title views go, ids restart at 0 and
        // the selection returns to the first tab.
        removeAllViews();
        titleViews.clear();
        idCounter = 0;
        currentIndex = 0;
        this.viewPager = viewPager;
        this.tabs = tabs;
        // tabs must not be null, since its size is read here.
        tabCount = tabs.size();

        for (int i = 0; i < tabCount; i++) {
            String title = "title " + String.valueOf(i);
            if (this.tabs != null && this.tabs.size() > i) {
                title = this.tabs.get(i).getTitle();
            }
            int resId = 0;
            if (this.tabs != null && this.tabs.size() > i) {
                resId = this.tabs.get(i).getIconRes();
            }
            boolean showTips = false;
            if (this.tabs != null && this.tabs.size() > i) {
                showTips = this.tabs.get(i).showTips;
            }

            // 设置标题的相关样式
            View view = inflater.inflate(R.layout.title_flow_indicator_v2_centerhorizontal,
                    this, false);
            final TextView title_text = view.findViewById(R.id.tab_title);
            titleViews.add(i, title_text);
            final ImageView title_tips = view.findViewById(R.id.tab_title_tips);
            // Bottom type 2 always takes the default textColor, ignoring any styled normal color.
            if (normalTextColor != null && bottomType != 2) {
                title_text.setTextColor(normalTextColor);
            } else {
                title_text.setTextColor(textColor);
            }
            if (normalTextSize > 0) {
                title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            title_text.setText(title);
            if (resId > 0) {
                // A positive icon resource is drawn above the title text.
                title_text.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            }
            if (showTips) {
                title_tips.setVisibility(View.VISIBLE);
            } else {
                title_tips.setVisibility(View.GONE);
            }

            view.setId(idCounter++ + idOffset);
            view.setOnClickListener(this);
            ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            addView(view);
        }

        // Selecting tab 0 applies the selected style, hides its tips badge and moves the pager to
        // page 0.
        setCurrentTab(0);

        invalidate();
    }

    public void setDisplayedPage(int page) {
        // Sets only the index, without restyling or moving the pager; onLayout derives the marker
        // offset from it while scrollX is still 0. A later setTabs resets it to 0.
        this.currentIndex = page;
    }

    public void setChangeOnClick(boolean changeOnClick) {
        this.changeOnClick = changeOnClick;
    }

    @Override
    public void onClick(View view) {
        setCurrentTab(view.getId() - idOffset);
    }

    /**
     * 选中下标
     * 
     * @param index
     *            索引下标
     */
    public synchronized void setCurrentTab(int index) {
        // Out-of-range indexes, which include every index when there are no children, are ignored.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        int preIndex = currentIndex;

        final View oldTab = getChildAt(currentIndex);
        oldTab.setSelected(false);
        updateTabStyle(oldTab, false);
        currentIndex = index;
        final View newTab = getChildAt(currentIndex);
        newTab.setSelected(true);
        updateTabStyle(newTab, true);
        // Opening a tab hides its tips badge.
        newTab.findViewById(R.id.tab_title_tips).setVisibility(View.GONE);

        if (viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
        }

        invalidate();

        // Colors change only when a selected color was styled; otherwise only the size and weight
        // from updateTabStyle differ.
        if (selectedTextColor != null) {
            if (normalTextColor != null) {
                titleViews.get(preIndex).setTextColor(normalTextColor);
            } else {
                titleViews.get(preIndex).setTextColor(textColor);
            }
            titleViews.get(index).setTextColor(selectedTextColor);
        }
    }

    private void updateTabStyle(View view, boolean selected) {
        TextView tv = view.findViewById(R.id.tab_title);
        float size = selected ? selectedTextSize : normalTextSize;
        // A size of 0 leaves the current text size untouched; selected titles are bold.
        if (size > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        tv.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the strip itself gains focus, it hands focus to the selected tab.
        if (v == this && hasFocus && getChildCount() > 0) {
            getChildAt(currentIndex).requestFocus();
            return;
        }
        // For any other view gaining focus, a matching child selects that tab; views that are not
        // children change nothing.
        if (hasFocus) {
            int i = 0;
            int numTabs = getChildCount();
            while (i < numTabs) {
                if (getChildAt(i) == v) {
                    setCurrentTab(i);
                    break;
                }
                i++;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Gives the marker its start for a page chosen before layout: width 900 and index 2 give
        // scrollX 1800, so move in onDraw is 0.
        if (scrollX == 0 && currentIndex != 0) {
            scrollX = getWidth() * currentIndex;
        }
    }
}
