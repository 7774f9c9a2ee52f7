/*
 * Full-screen activity that loops a bundled raw video as a guide. launch starts it in a new task
 * with no animation and no recents entry, passing the raw resource id, and onCreate plays it from
 * an android.resource URI. On the first resume it calls the GuideManager callback, or finishes if
 * none is set. It then registers itself as host and schedules its task to be brought to the front.
 * onDestroy clears the shared callback and host only if that first resume happened.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qqpim.mpermission.cloudguide.callback.GuideCallback;
import com.tencent.transfer.R;

/**
 * 视频播放界面
 */

public class GuideView extends AppCompatActivity implements GuideHost {

    public static void launch(Context context) {
        Intent intent = new Intent(context, GuideView.class);
        intent.putExtra("KEY_RAW_ID", R.raw.guide_5g);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    VideoView videoView;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(com.tencent.transfer.R.layout.activity_guide_video);
        Intent intent = getIntent();
        int rawId = intent.getIntExtra("KEY_RAW_ID", -1);
        String uriPath = "android.resource://" + getPackageName() + "/" + rawId;
        videoView = (VideoView) findViewById(com.tencent.transfer.R.id.guide_video);
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.start();
        videoView.setClickable(false);
        findViewById(com.tencent.transfer.R.id.guide_video_close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // started guards against repeated resumes, so the callback and the bring-to-front run only
        // once per instance.
        if (!started) {
            started = true;
            GuideCallback callback = GuideManager.getCallback();
            if (callback == null) {
                finish();
            } else {
                callback.onShow();
            }
            GuideManager.setHost(this);

            // 延迟将本页面所在任务移到前台
            new Handler().postDelayed(new BringToFrontRunnable(this, this), 900);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipping the clear when never started stops an instance destroyed before resuming from
        // wiping out a callback set for another launch.
        if (started) {
            GuideManager.setCallback(null);
            GuideManager.setHost(null);
        }
    }
}
