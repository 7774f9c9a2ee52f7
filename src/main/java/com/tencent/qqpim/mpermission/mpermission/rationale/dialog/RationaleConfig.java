/*
 * Holds what RationaleHelper and ShowDialogTask need to show a rationale dialog: a title, a
 * literal message or a format resource used when that message is empty, whether a negative choice
 * is offered, and the result callback.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

public final class RationaleConfig {
    public String title;
    public String message;
    public int messageResId;

    public boolean cancelable;
    public RationaleCallback callback;

    public RationaleConfig(String title, String message, int messageResId, RationaleCallback callback) {
        // Defaults to true. Set it to false after construction to leave the dialog with no
        // negative listener, so its negative and cancel views do nothing.
        cancelable = true;

        this.title = title;
        this.message = message;
        this.messageResId = messageResId;
        this.callback = callback;
    }

    public interface RationaleCallback {
        void onConfirm();

        void onCancel();
    }
}
