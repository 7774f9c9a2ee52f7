/*
 * A promotional screen driven by TransferOperateManager's score-recommend config. start launches
 * it as a new task and then stores the launch time in SettingStorage; if startActivity throws, the
 * time is not stored and the exception is only printed. onCreate finishes at once when there is no
 * config or its image URL is empty. Otherwise it shows the image through Glide, applies optional
 * button text and reports id 91641. The close icon, button and image share one listener.
 * onActionClick passes the config to the manager and closes only when the network is connected,
 * otherwise it shows a toast and the screen stays open. Back presses are ignored.
 */
package com.tencent.transfer.apps.mainpage.mainpagerecommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.common.cloudcmd.business.transferoperate.TransferOperateInfo;
import com.tencent.transfer.common.cloudcmd.business.transferoperate.TransferOperateManager;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.wslib.platform.BaseActivity;
import com.tencent.wscl.network.NetworkUtils;
import com.tencent.wscl.wslib.platform.storage.SettingStorage;

public class MainPageScoreRecommendActivity extends BaseActivity {

    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, MainPageScoreRecommendActivity.class);
            // NEW_TASK lets start be called with a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            SettingStorage.getInstance().setLong("KEY_OPERATION_MAIN_PAGE_SCORE_RECOMMEND_LAST_SHOW_TIME",
                    System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onCreate accepts a config, which makes onActionClick return early.
     */
    TransferOperateInfo recommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page_score_recommend_layout);
        findViewById(R.id.iv_operation_close).setOnClickListener(clickListener);
        Button button = (Button) findViewById(R.id.bt_operation);
        button.setOnClickListener(clickListener);
        ImageView imageView = (ImageView) findViewById(R.id.iv_operation);
        imageView.setOnClickListener(clickListener);
        TransferOperateInfo config = TransferOperateManager.getInstance().getScoreRecommendConfig();
        // An empty image URL ends the screen before anything is shown or reported.
        if (config == null || config.imageUrl.isEmpty()) {
            finish();
            return;
        }
        recommend = config;
        // A null or empty buttonText leaves the layout's label on the button.
        if (recommend.buttonText != null && !recommend.buttonText.isEmpty()) {
            button.setText(recommend.buttonText);
        }
        // DATA caches the downloaded source data on disk, and the image fades in over 200 ms.
        Glide.with(this).load(recommend.imageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).transition(
                DrawableTransitionOptions.withCrossFade(200))
            .into(imageView);

        TransferOperateManager.getInstance().report(91641, recommend);

    }

    /**
     * Shared by the close icon, the action button and the image.
     */
    private final View.OnClickListener clickListener = new ScoreRecommendClickListener(this);

    final void onActionClick() {
        if (recommend == null) {
            return;
        }
        // The connection is checked with the app-wide context; the toast asks the user to connect
        // to the network first.
        if (NetworkUtils.isNetworkConnected(SdkGlobals.context)) {
            TransferOperateManager.getInstance().handleClick(recommend, this);
            closeActivity();
        } else {
            ToastUtil.showToast("请先连接网络", Toast.LENGTH_SHORT);
        }
    }

    final void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // back key is ignored
    }
}
