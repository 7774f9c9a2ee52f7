/*
 * Holds one queued request: the permissions, the callback run after the bridge activity finishes,
 * and the guide type that BridgeActivity switches on.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

public final class PermissionRequest {
    private String[] permissions;
    private Callback callback;
    /**
     * 请求授权的方式
     * 默认为系统自行处理
     */
    private int guideType;

    public PermissionRequest(String[] permissions, Callback callback) {
        this.permissions = permissions;
        this.callback = callback;
        // Type 1 sends BridgeActivity to the system permission prompt.
        this.guideType = 1;
    }

    /**
     * Single-permission form. guideType is passed through unchanged, where 2 opens a settings
     * guide and 3 waits for the user to come back.
     */
    public PermissionRequest(String permission, Callback callback, int guideType) {
        this.permissions = new String[]{permission};
        this.callback = callback;
        this.guideType = guideType;
    }

    public final Callback getCallback() {
        return this.callback;
    }

    public final String[] getPermissions() {
        return this.permissions;
    }

    public final int getGuideType() {
        return this.guideType;
    }

    public interface Callback {
        void onComplete();
    }

}
