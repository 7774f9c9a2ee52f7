/*
 * Holds one navigation entry for NavView: an id that keys the entry's views, its label, and the
 * icon resources used when unselected and when selected.
 */
package com.tencent.transfer.apps.mainpage.ui.component;

public final class NavItem {
    public int iconRes;
    public int itemId = 0;
    public String label = "";
    public int selectedIconRes;

    public NavItem(int id, String itemLabel, int selectedIconRes, int iconRes) {
        this.itemId = id;
        this.label = itemLabel;
        this.selectedIconRes = selectedIconRes;
        this.iconRes = iconRes;
    }
}
