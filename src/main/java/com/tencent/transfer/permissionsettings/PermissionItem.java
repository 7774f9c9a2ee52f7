package com.tencent.transfer.permissionsettings;

/**
 * One row of the permission settings page: the permissions behind it, its texts and whether it is
 * granted; a row that is not checkable only links to the system settings.
 */
public final class PermissionItem {
    public final int code;
    public final String[] permissions;
    public final int titleRes;
    public final int descRes;
    public boolean granted;
    public final boolean checkable;

    public PermissionItem(int code, String[] permissions, int titleRes, int descRes, boolean granted, boolean checkable) {
        this.code = code;
        this.permissions = permissions;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.granted = granted;
        this.checkable = checkable;
    }
}
