/*
 * Base activity that hides the window title and runs a fixed setup order: initData, then initView,
 * then a PostRunnable queued on the decor view, and only then the framework's own onCreate.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class TBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        initView();
        getWindow().getDecorView().post(new PostRunnable(this));
        super.onCreate(savedInstanceState);
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
