/*
 * A ListView that hosts RecyclerView grids and decides, per grid, whether the grid scrolls itself
 * or leaves scrolling to the list. On the first nested pre-scroll from a grid, it checks whether
 * the grid's content is taller than the grid: if so, it enables nested scrolling and records 1; if
 * not, it disables it and records 0. Later pre-scrolls from a recorded grid switch its nested
 * scrolling off once its last item is fully visible. Touch down or up on the list switches it back
 * on for each grid recorded 1. The list never consumes scroll or fling distance itself.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.NestedScrollingParent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class NestedListView extends ListView implements NestedScrollingParent {
    private int[] scrollConsumed = new int[2];
    private int[] scrollOffset = new int[2];
    // 1: child may scroll itself, 0: child content fits without scrolling
    private Map<View, Integer> childNestedStates = new WeakHashMap<>();
    /**
     * Columns per grid row, used to count rows. It must be set above zero before grids scroll, or
     * the overflow check returns false.
     */
    private int columnCount = 0;

    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildColumns(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axis) {
        // Accepts only vertical nested scrolls.
        return (axis & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Re-enables the grids that can scroll, undoing the switch-off made at their last item.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
            for (Map.Entry<View, Integer> entry : childNestedStates.entrySet()) {
                if (entry.getValue().equals(1)) {
                    entry.getKey().setNestedScrollingEnabled(true);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (target instanceof RecyclerView) {
            if (childNestedStates.containsKey(target)) {
                // A recorded grid is never measured again; only the last-item check runs, whatever
                // the scroll direction.
                if (isAtLastItem((RecyclerView) target)) {
                    target.setNestedScrollingEnabled(false);
                }
                // consumed is left untouched, so the child keeps the whole scroll distance.
                return;
            }
            if (isContentOverflowing((RecyclerView) target)) {
                target.setNestedScrollingEnabled(true);
                childNestedStates.put(target, 1);
            } else {
                target.setNestedScrollingEnabled(false);
                childNestedStates.put(target, 0);
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returning false leaves every fling to the child.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    private boolean isContentOverflowing(RecyclerView recyclerView) {
        boolean isOverflowing = false;
        try {
            int offerHeight = 0;
            // Sums the heights of the first itemCount / columnCount (rounded up) attached children.
            // For example, 10 items in 4 columns counts 3 children. Any exception, such as a null
            // adapter or zero columns, yields false.
            for (int i = 0; i < ((recyclerView.getAdapter().getItemCount() + columnCount - 1) / columnCount); i++) {
                View view = recyclerView.getChildAt(i);
                if (view != null) {
                    offerHeight += view.getHeight();
                }
            }
            int recyclerViewHeight = recyclerView.getHeight();
            // Uses laid-out heights, so before layout both sides are zero and the result is false.
            isOverflowing = recyclerViewHeight < offerHeight;
        } catch (Throwable t) {
        }
        return isOverflowing;
    }

    private boolean isAtLastItem(RecyclerView recyclerView) {
        // The grid is expected to use a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        boolean isLastItem = false;
        if (layoutManager != null) {
            int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int itemCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
            // For example, 12 items with position 11 fully visible counts as the end. An empty
            // adapter, with -1 returned, also counts as the end.
            isLastItem = (lastCompletelyVisibleItem + 1) == itemCount;
        }
        return isLastItem;
    }
}
