/*
 * Plays a video splash ad in a VideoView from the layout, with playback controlled from code.
 * setMetaData clears the stopped flag, binds the listeners and the video path looked up by the
 * model's videoMd5, pauses background music and starts playback. It then adds the view to the
 * caller's container and reports the display. pauseVideo and resumeVideo save and restore the
 * playback position while stopped is false, and toggleMusicKey resumes music that
 * pauseBackgroundMusic paused. setMetaData must run first, because it is what assigns videoView.
 */
package com.tencent.ep.splashAD.adpublic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tencent.ep.splashAD.R;
import com.tencent.ep.splashAD.core.BaseSplashView;
import com.tencent.ep.splashAD.core.SdkVersionUtil;
import com.tencent.ep.splashAD.core.SplashAdHelper;
import com.tencent.ep.splashAD.core.VideoUrlHelper;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdReporter;

public class ADVideoSplashView extends BaseSplashView {
    /**
     * While true, pauseVideo and resumeVideo do nothing; setMetaData sets it back to false.
     */
    boolean stopped = false;
    private VideoView videoView;
    /**
     * Position in milliseconds saved by pauseVideo and sought back to by resumeVideo; it starts at
     * 0.
     */
    private int savedPosition = 0;

    private ViewGroup container;

    public ADVideoSplashView(Context context) {
        super(context,null);
    }

    public ADVideoSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADVideoSplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 监听错误
     */
    private MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

    /**
     * 监听播放结束
     */
    private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);

    /**
     * Only set for template type 324, where it is also passed to splashInfoHandler.
     */
    SplashInfo splashInfo;

    private AudioManager mAudioManager;

    /**
     * Seeks before starting so playback continues where pauseVideo left off; for example, pausing
     * at 4200 ms resumes from 4200 ms.
     */
    public void resumeVideo(){
        if(!stopped){
            videoView.seekTo(savedPosition);
            videoView.start();
        }

    }
    public void pauseVideo(){
        if(!stopped){
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }
    public void setMetaData(Activity activity, AdDisplayModel model, AdReporter reporter, SplashAdConfig adConfig, ViewGroup containerInside, View bottomView, TipTextListener tipTextListener){
        stopped = false;
        //创建界面
        videoView = (VideoView)super.findViewById(R.id.videoViewLeftIcon);
        container = (ViewGroup)super.findViewById(R.id.adContainer);
        videoView.setClickable(false);


        //设置播放控制器，将由程序控制开始和暂停。
        MediaController mc = new MediaController(super.getContext());
        // The controller is attached but hidden, so no on-screen controls appear and playback is
        // driven only by this class's methods.
        mc.setVisibility(View.GONE);
        videoView.setMediaController(mc);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnCompletionListener(completionListener);
        // VideoUrlHelper maps the model's videoMd5 to the path used as the video URI.
        videoView.setVideoURI(Uri.parse(VideoUrlHelper.getInstance().getVideoPath(model.videoMd5)));
        // Music is paused before playback starts so the two don't play together; this call also
        // sets musicWasActive for toggleMusicKey.
        pauseBackgroundMusic();
        videoView.start();

        //加入到容器
        containerInside.addView(this);

        // The SplashInfo is built before showPreloadTip runs, because that method reads it.
        if(model.templateType == 324){
            splashInfo = new SplashInfo(model.text1);
            splashInfoHandler.setSplashInfo(splashInfo);

        }


        if(model.showLogo){
            showPreloadTip(model,activity,bottomView,tipTextListener);
        }
        reporter.reportDisplay(model);
        // 注册点击事件
        setOnClickListener(createClickListener(model,reporter));

        // A second, separate click listener is created for the inner container, so the view and
        // the container each carry their own instance.
        SplashAdHelper.bindAdContainer(activity,model,this,container,createClickListener(model,reporter));

        super.setMetaData(model,adConfig);
    }

    /**
     * Sends a play press to undo the pause press of pauseBackgroundMusic, and only when that
     * method found music playing.
     */
    final void toggleMusicKey() {
        // musicWasActive is true only after pauseBackgroundMusic found music playing. Each press
        // is sent as a down event and then an up event, both as ordered ACTION_MEDIA_BUTTON
        // broadcasts.
        if (musicWasActive) {
            KeyEvent key_down = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_PLAY);
            Intent key_down_intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            key_down_intent.putExtra(Intent.EXTRA_KEY_EVENT, key_down);
            super.getContext().sendOrderedBroadcast(key_down_intent, null);

            KeyEvent key_up = new KeyEvent(KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_PLAY);
            Intent key_up_intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            key_up_intent.putExtra(Intent.EXTRA_KEY_EVENT, key_up);
            super.getContext().sendOrderedBroadcast(key_up_intent, null);
        }

    }
    /**
     * Set when pauseBackgroundMusic sends its pause press; it starts as false.
     */
    private boolean musicWasActive;

    private void pauseBackgroundMusic() {
        // On SDK levels below 11 nothing is paused and musicWasActive stays false.
        if (SdkVersionUtil.getSdkVersion() >= 11) {
            // The AudioManager is fetched once and then reused.
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) super.getContext()
                        .getSystemService(Context.AUDIO_SERVICE);
            }

            // The pause press is sent only when music is playing, so toggleMusicKey won't start
            // music that was never on.
            if (mAudioManager.isMusicActive()) {
                KeyEvent key_down = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PAUSE);
                Intent key_down_intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                key_down_intent.putExtra(Intent.EXTRA_KEY_EVENT, key_down);
                super.getContext().sendOrderedBroadcast(key_down_intent, null);

                KeyEvent key_up = new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_MEDIA_PAUSE);
                Intent key_up_intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                key_up_intent.putExtra(Intent.EXTRA_KEY_EVENT, key_up);
                super.getContext().sendOrderedBroadcast(key_up_intent, null);
                musicWasActive = true;
            }
        }
    }
    private OnClickListener createClickListener(AdDisplayModel adDisplayModel,AdReporter reporter){
        return new VideoSplashClickListener(this,adDisplayModel,reporter);
    }

    /**
     * 显示“广告 ┃ 已WiFi预加载”提示
     */
    private void showPreloadTip(AdDisplayModel model,Activity activity, View bottomView,TipTextListener listener){
        if(bottomView == null){
            return ;
        }
        // Same rule as the image view: for template 324 the tip is hidden only when a SplashInfo
        // exists and is not preloaded.
        if(model.templateType == 324){
            if(splashInfo != null && !splashInfo.preloaded){
                return;
            }
        }

        if(listener != null){
            listener.setTipText("广告 ┃"+" 已WiFi预加载");
        }
    }
}
