/*
 * Rating-prompt screen. onCreate inflates the layout and routes every clickable view to one shared
 * ScoreGuideClickListener. It then stamps the show time that ScoreGuideManager's 30-day gap reads,
 * and reports a counter. Back reports the dismiss counter and closes.
 */
package com.tencent.transfer.apps.scoreguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;

/**
 * 评分引导弹窗
 */
public class ScoreGuideActivity extends Activity {

    private ScoreGuideState guideState = new ScoreGuideState();

    private View.OnClickListener clickListener = new ScoreGuideClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_guide_layout);

        View contentView = findViewById(R.id.score_guide_bg);
        contentView.setOnClickListener(clickListener);
        View scoreCancel = findViewById(R.id.score_guide_cancel);
        scoreCancel.setOnClickListener(clickListener);
        View scoreOK = findViewById(R.id.score_guide_ok);
        scoreOK.setOnClickListener(clickListener);
        // 关闭窗口按钮
        View clearClose = findViewById(R.id.close);
        clearClose.setOnClickListener(clickListener);
        // 禁止关闭窗口
        findViewById(R.id.score_layout).setOnClickListener(clickListener);

        // Stamped on every display, whatever the user then chooses.
        ScoreGuideManager.recordShowTime();
        StatReporter.reportCount(90941);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatReporter.reportCount(90940);
        finish();
    }
}
