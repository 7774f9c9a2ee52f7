/*
 * Row model for the permission list. The name identifies the permission, the label and description
 * are shown to the user, and granted starts false until a check or a request result sets it.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

public final class PermissionItem {
    public String name;
    public String label;
    public String description;
    public boolean granted;

    public PermissionItem(String name, String label, String description) {
        this.name = name;
        this.label = label;
        this.description = description;
        granted = false;
    }
}
