/*
 * Click listener that closes the WebUI activity by calling finish, whatever view was clicked.
 */
package com.tencent.transfer.ui;

import android.view.View;

/**
 * 结束Web菜单按钮点击事件的监听器
 */
final class FinishWebClickListener implements View.OnClickListener {
    final WebUI activity;

    FinishWebClickListener(WebUI webUI) {
        this.activity = webUI;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
