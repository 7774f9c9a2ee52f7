/*
 * Horizontal strip of equally wide, clickable entries, each an icon stacked over a label, built
 * from a list of NavItem. setNavItem creates the child views and files them in maps keyed by item
 * id; refreshSelection then walks the item list and looks each id up to pick icon and text color
 * from selectedId. Clicks go through NavItemClickListener, which reads the package-private
 * listener and writes selectedId before calling refreshSelection, and setSelectedId does the same
 * from code. setNavItem must have run with a non-empty list before setSelectedId or
 * refreshSelection, since both iterate navItems.
 */
package com.tencent.transfer.apps.mainpage.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpim.screen.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavView extends LinearLayout {
    /**
     * Computed once when the class loads and applied as left and right padding of the strip.
     */
    private static final int horizontalPadding = ScreenUtils.dpToPx(40.0f);
    private List<NavItem> navItems;
    /**
     * Ids are the keys of all four maps, so with duplicate ids the later item's views replace the
     * earlier ones in the maps.
     */
    private Map<Integer, LinearLayout> containers = new HashMap<>();
    OnNavItemSelectedListener listener;
    private Map<Integer, NavItem> items = new HashMap<>();
    private Map<Integer, ImageView> iconViews = new HashMap<>();
    private Map<Integer, TextView> labelViews = new HashMap<>();
    /**
     * Starts at 0, so an item whose id is 0 is shown as selected after setNavItem until something
     * else is chosen.
     */
    int selectedId = 0;

    public interface OnNavItemSelectedListener {
        void onItemSelected(int itemId);
    }

    public NavView(Context context) {
        this(context, null);
    }

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A null or empty list returns at once and keeps any earlier items and listener; no views are
     * cleared before new ones are added.
     */
    public void setNavItem(List<NavItem> itemList, OnNavItemSelectedListener onNavItemSelectedListener) {
        if (itemList != null && itemList.size() != 0) {
            this.navItems = itemList;
            this.listener = onNavItemSelectedListener;
            // With weightSum equal to the item count and each container weighted 1 at width 0,
            // every entry gets the same share; four items each take a quarter of the width inside
            // the padding.
            setWeightSum((float) this.navItems.size());
            for (NavItem item : this.navItems) {
                this.items.put(item.itemId, item);
                LinearLayout container = new LinearLayout(getContext());
                // Icon above label.
                container.setOrientation(LinearLayout.VERTICAL);
                ImageView iconView = new ImageView(getContext());
                iconView.setBackgroundResource(item.iconRes);
                this.iconViews.put(item.itemId, iconView);
                TextView labelView = new TextView(getContext());
                labelView.setClickable(false);
                labelView.setText(item.label);
                this.labelViews.put(item.itemId, labelView);
                // Both icon and label wrap their content (-2 is WRAP_CONTENT), and gravity 1
                // centers them horizontally in their column.
                android.widget.LinearLayout.LayoutParams subItemParam = new android.widget.LinearLayout.LayoutParams(-2, -2);
                subItemParam.gravity = 1;
                container.addView(iconView, subItemParam);
                container.addView(labelView, subItemParam);
                android.widget.LinearLayout.LayoutParams containerParam = new android.widget.LinearLayout.LayoutParams(0, -2);
                containerParam.weight = 1.0f;
                containerParam.setMargins(0, ScreenUtils.dpToPx(3.0f), 0, 0);
                container.setClickable(true);
                container.setFocusable(true);
                this.containers.put(item.itemId, container);
                addView(container, containerParam);
                container.setOnClickListener(new NavItemClickListener(this, item));
            }
            // Applies the initial highlight, so the item matching the current selectedId shows its
            // selected icon right away.
            refreshSelection();
        }
    }

    /**
     * Calling this from code does not notify the listener; only clicks do.
     */
    public final void setSelectedId(int itemId) {
        this.selectedId = itemId;
        refreshSelection();
    }

    /**
     * Every item is repainted: the one whose id equals selectedId gets selectedIconRes and the
     * first text color, all others get iconRes and the second color.
     */
    final void refreshSelection() {
        for (NavItem item : this.navItems) {
            this.iconViews.get(item.itemId).setBackgroundResource(this.selectedId == item.itemId ? item.selectedIconRes : item.iconRes);
            this.labelViews.get(item.itemId).setTextColor(this.selectedId == item.itemId ? -11834625 : -6052957);
        }
    }
}
