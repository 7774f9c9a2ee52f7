package com.tencent.transfer.ui;

import android.widget.Toast;

import java.util.List;

/**
 * Guide permission denied: tells the user what was refused and goes on to the main page anyway;
 * each screen asks again for what it needs.
 */
final class PermissionDeniedRunnable implements Runnable {
    final PermissionCallback parent;
    final List<String> denied;

    PermissionDeniedRunnable(PermissionCallback parent, List<String> denied) {
        this.parent = parent;
        this.denied = denied;
    }

    @Override
    public final void run() {
        if (denied != null && !denied.isEmpty()) {
            Toast.makeText(parent.activity, "未授予存储权限，部分数据将无法迁移", Toast.LENGTH_SHORT).show();
        }
        FirstGuideActivity.proceed();
    }
}
