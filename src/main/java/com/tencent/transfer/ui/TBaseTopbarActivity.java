/*
 * Adds top-bar setup to the base activity. Both helpers wire the bar's buttons to
 * topbarClickListener. onTopbarClick finishes the activity for the left button and reports every
 * other view id as unhandled, so a subclass can override it to handle its own buttons.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;

public abstract class TBaseTopbarActivity extends TBaseActivity {

    /**
     * 标题栏点击事件
     */
    protected View.OnClickListener topbarClickListener = new TopbarClickListener(this);

    /**
     * 标题栏点击响应
     */
    protected boolean onTopbarClick(View v) {
        // Starts as true, so a null view counts as consumed even though no action is taken.
        boolean consume = true;
        if (v != null) {
            int id = v.getId();

            if (id == R.id.custom_topbar_btn_left) {
                finish();
            } else {
                consume = false;
            }
        }
        return consume;
    }

    /**
     * 初始化标题栏
     */
    protected final void initTopBar(int tobbarId, int titleId) {
        TopBar mTopBar = (TopBar) findViewById(tobbarId);
        mTopBar.setBackgroundColor(getResources().getColor(R.color.pack_backgroud));
        mTopBar.setTitleTextId(titleId, R.color.common_gray);
        mTopBar.setLeftButton(true, topbarClickListener, R.drawable.bg_btn_back);
    }

    /**
     * Unlike initTopBar, this works on a bar passed in by the caller and also sets a right button,
     * with the caller choosing both button images.
     */
    protected final void initInstallTopBar(TopBar topBarView, int titleId, int leftId,
            int rightId) {
        topBarView.setTitleTextId(titleId, R.color.common_gray);
        topBarView.setBackgroundColor(getResources().getColor(R.color.pack_backgroud));
        topBarView.setLeftButton(true, topbarClickListener, leftId);
        topBarView.setRightButton(true, topbarClickListener, rightId);
    }

}
