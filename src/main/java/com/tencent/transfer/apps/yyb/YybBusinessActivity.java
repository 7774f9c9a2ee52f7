/*
 * Loads app recommendations, lets the user pick some and queues their downloads. onCreate wires
 * views and listeners, starts LoadRecommendTask on a worker thread and shows a loading dialog.
 * requestRecommend sends the batch, and RecommendCallback then posts message 0 or 1 to
 * ActivityHandler, which runs ShowRecommendTask or ShowErrorTask on the UI thread. The helper
 * classes share state through package-private fields: the two counters, the dialog, adapter, views
 * and downloadList.
 */
package com.tencent.transfer.apps.yyb;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.shark.config.SharkConfig;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.RecommendAdapter;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.transfer.ui.CheckedTextView;
import com.tencent.transfer.ui.util.DialogUtil;

import jce.batch.ItemContainerA;
import jce.batch.RequestBatch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * recordCount counts failed recommendation replies and is checked in RecommendCallback. retryCount
 * counts refresh clicks and is checked in ShowErrorTask.
 */
public class YybBusinessActivity extends Activity {
    /**
     * <p>
     * 读取应用推荐请求次数
     * </p>
     * 
     * 
     */
    int recordCount;

    /**
     * <p>
     * 点击刷新的次数
     * </p>
     * 
     * 
     */
    int retryCount;

    /**
     * <p>
     * 对话框
     * </p>
     * 
     * 
     */
    Dialog progressDialog;

    /**
     * <p>
     * 业务推荐列表
     * </p>
     * 
     * 
     */
    RecommendAdapter adapter;

    /**
     * <p>
     * 处理消息
     * </p>
     * 
     * 
     */
    ActivityHandler handler = new ActivityHandler(this);

    /**
     * <p>
     * 全选
     * </p>
     * 
     * 
     */
    CheckedTextView selectAllView;

    /**
     * <p>
     * 列表
     * </p>
     * 
     * 
     */
    RecyclerView recyclerView;

    /**
     * <p>
     * 安装按钮
     * </p>
     * 
     * 
     */
    Button installButton;

    /**
     * 下载列表
     */
    ArrayList<String> downloadList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyb_business);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the key is absent, downloadList stays null, and ShowRecommendTask checks for
            // that.
            downloadList = bundle.getStringArrayList("DOWNLOAD_LIST");
        }

        selectAllView = (CheckedTextView) this.findViewById(R.id.activity_yyb_business_select_all);
        // clickListener is declared further down, but as a field initializer it is assigned when
        // the activity is constructed, before onCreate runs.
        selectAllView.setOnClickListener(clickListener);
        // Starts ticked because ShowRecommendTask marks every item checked.
        selectAllView.setChecked(true);

        installButton = (Button) this.findViewById(R.id.activity_yyb_business_btn);
        installButton.setOnClickListener(clickListener);

        recyclerView = (RecyclerView) findViewById(R.id.activity_yyb_business_recyclerview);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);

        adapter = new RecommendAdapter(getApplicationContext());
        adapter.setSelectionListener(new ActivitySelectionListener(this));
        // The dialog shown next stays up until ShowRecommendTask or ShowErrorTask dismisses it.
        Thread thread = new Thread(new LoadRecommendTask(this));
        thread.start();

        progressDialog = DialogUtil.showLoadingDialog(this, null, false, false);
        progressDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Runs each time the screen stops, including after ButtonClickListener calls finish().
        BusinessDispatcher.upload();
    }

    /**
     * <p>
     * 请求推荐列表交互接口
     * </p>
     * 
     * {@link RequestBatch} - 请求对象
     */
    final void requestRecommend(RequestBatch requestBatch) {
        // Sends command 2452 with a new ItemContainerA alongside. The last argument is 10000L when
        // SharkConfig.offlineMode is set and 5000L otherwise. Each call gets a new
        // RecommendCallback holding the same batch, so a failed reply can resend it unchanged.
        SharkManager.getInstance().sendRequest(2452, requestBatch, new ItemContainerA(),
                new RecommendCallback(this, requestBatch), SharkConfig.offlineMode ? 10000L : 5000L);
    }

    private View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * <p>
     * 应用推荐载体handler
     * </p>
     * 
     * 
     */
    static final class ActivityHandler extends Handler {

        /**
         * Holds the activity weakly so that pending messages do not keep it alive, and
         * handleMessage drops messages once the activity has been collected.
         */
        private WeakReference<YybBusinessActivity> activityRef;

        ActivityHandler(YybBusinessActivity activity) {
            this.activityRef = new WeakReference<YybBusinessActivity>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);

            if (message == null) {
                return;
            }

            YybBusinessActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // RecommendCallback sends both values: 0 carries the recommendation entries and 1
            // reports failure. Other values are ignored.
            switch (message.what) {
            case 0:
                // recommendList能够走到这里，说明数据是有值的
                activity.runOnUiThread(new ShowRecommendTask(this, activity, message));
                break;
            case 1:
                activity.runOnUiThread(new ShowErrorTask(this, activity));
                break;
            }
        }
    }
}
