/*
 * Shows the outcome of a receive-side transfer, then imports the received local data records into
 * this device. initView reads a TransferStatusMsg from the intent extras. It has showTicket fill
 * one result row per data type while summing flow and time, then picks a failed, cancelled or
 * finished headline with a matching sound. showTicket, or onResume after any SMS permission step,
 * posts a delayed message to resultHandler, which passes the record list to doImportLocalData. The
 * import logic reports progress through ImportObserver, which moves each status onto the UI thread
 * for handleImportStatus. importLogic and importStarted are shared by all these paths, so repeated
 * requests start at most one import.
 */
package com.tencent.transfer.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.network.util.NetworkChecker;
import com.tencent.transfer.apps.softboxrecommend.ui.SoftboxRecommendActivity;
import com.tencent.transfer.background.importer.ImportWorker;
import com.tencent.transfer.sdk.access.IDataImportLogic;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.sdk.logic.ServerTransferLogic;
import com.tencent.transfer.sdk.dataimport.DataImportLogicImpl;
import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.dataprovider.dao.util.SmsDbChecker;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MusicProvider;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaDirectories;
import com.tencent.transfer.tool.SmsComposer;
import com.tencent.transfer.smspermission.DefaultSmsHelper;
import com.tencent.transfer.ui.component.AlertDialogBuilder;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.component.TransferResultLinearLayout;
import com.tencent.transfer.ui.helper.GuideHelper;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.SoundPlayer;
import com.tencent.transfer.ui.util.ResultCodeHelper;
import com.tencent.wscl.common.util.NotificationHelper;
import com.tencent.wscl.device.PrefsUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据导入完成界面
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class ServerFinishActivity extends TBaseActivity {
    private final int maxValue = 100;

    Button continueButton;
    TextView resultTitle;
    TextView resultSubTitle;
    ImageView resultImage;
    ImageView bubbleBg;
    /**
     * Result message taken from the launching intent; stays null when the intent has no extras, in
     * which case initView stops after wiring the views and onResume never queues an import.
     */
    TransferStatusMsg statusMsg;
    LinearLayout viewResultButton;
    ImageView scrollCancel;
    /**
     * Sum of getTime() over every ended TransferResult seen by showTicket, in the unit
     * formatDuration expects; it is rendered into the subtitle, so showTicket must run before that
     * text is built.
     */
    long transferTimeTotal = 0;
    /**
     * Flow added up by showTicket from each row it fills: getAllFlow() for a successful type,
     * getFlow() otherwise; formatSize turns it into the subtitle figure.
     */
    int totalFlow = 0;
    /**
     * Copied from the software result only; succCount > 0 is what lets the continue button and the
     * back key set the new-software preference.
     */
    int allCount = 0;
    int succCount = 0;

    /**
     * Result rows, one per data type; showTicket makes a row visible only when an ended result of
     * that type is present, and handleImportStatus updates the contact, call log, calendar and SMS
     * rows while the local import runs.
     */
    TransferResultLinearLayout contactLine = null;
    TransferResultLinearLayout callLogLine = null;
    TransferResultLinearLayout smsLine = null;
    TransferResultLinearLayout calendarLine = null;
    private TransferResultLinearLayout pictureLine = null;
    private TransferResultLinearLayout musicLine = null;
    private TransferResultLinearLayout videoLine = null;
    private TransferResultLinearLayout softwareLine = null;
    ScrollView dataScrollView = null;
    /** 是否完成检查新安装的软件 */
    boolean checkedNewSoftware = false;

    /** 传输耗时 */
    Map<UTransferDataType, Long> transferTimes = new HashMap<UTransferDataType, Long>();

    /** 短信权限逻辑类 */
    SmsComposer smsPermissionHelper;
    /** 是否已获得短信权限 */
    private boolean smsPermissionGranted = false;
    /** 本机是否有短信数据库 */
    private boolean hasSmsDb = false;

    /**
     * Created once in initListener and started immediately; onDestroy releases it and clears the
     * reference.
     */
    private GuideHelper mediaScanHelper;
    /**
     * Obtained lazily by playResultSound and released in onDestroy.
     */
    private SoundPlayer soundPlayer;

    Context context;
    /**
     * Set only in the animated branch of hideScrollView, after the list has been collapsed once;
     * no shown code reads it.
     */
    boolean scaledDown = false;
    /**
     * Created lazily by doImportLocalData the first time there are records to import; null until
     * then, which is why every user of it checks for null first.
     */
    IDataImportLogic importLogic;
    /**
     * Becomes true once startImport has been called and is never reset, so later import requests
     * from showTicket or onResume are dropped by doImportLocalData.
     */
    boolean importStarted = false;

    /**
     * Builds the whole result screen. Views and listeners are wired first so the screen works even
     * without a result message. showTicket then runs before the headline branch, because the
     * success subtitle reads the totalFlow and transferTimeTotal that showTicket accumulates.
     */
    @Override
    protected final void initView() {
        setContentView(R.layout.activity_server_finish);
        context = this;

        // The message arrives as a Serializable under the key INTENT_EXTRA_RESULT_MESSAGE; a
        // missing key leaves statusMsg null.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            statusMsg = (TransferStatusMsg)bundle.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
        }

        RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.server_finish_root_layout);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.pack_backgroud));

        continueButton = (Button)findViewById(R.id.btn_continue_2_improve_phone);
        continueButton.setOnClickListener(clickListener);
        resultImage = (ImageView)findViewById(R.id.shift_result_image);
        bubbleBg = (ImageView)findViewById(R.id.shift_bubble_bg);
        resultTitle = (TextView)findViewById(R.id.shiftfinish_result);
        resultSubTitle = (TextView)findViewById(R.id.shiftfinish_sub_result);
        viewResultButton = (LinearLayout)findViewById(R.id.btn_view_result);
        contactLine = (TransferResultLinearLayout)findViewById(R.id.contact_line);

        smsLine = (TransferResultLinearLayout)findViewById(R.id.sms_line);
        callLogLine = (TransferResultLinearLayout)findViewById(R.id.calllog_line);
        calendarLine = (TransferResultLinearLayout)findViewById(R.id.calendar_line);
        pictureLine = (TransferResultLinearLayout)findViewById(R.id.picture_line);
        musicLine = (TransferResultLinearLayout)findViewById(R.id.music_line);
        videoLine = (TransferResultLinearLayout)findViewById(R.id.video_line);
        softwareLine = (TransferResultLinearLayout)findViewById(R.id.software_line);
        // Every row shares clickListener, but that listener acts only on the continue button's id,
        // so row taps fall through to its default branch and do nothing.
        contactLine.setOnClickListener(clickListener);
        smsLine.setOnClickListener(clickListener);
        callLogLine.setOnClickListener(clickListener);
        calendarLine.setOnClickListener(clickListener);
        pictureLine.setOnClickListener(clickListener);
        musicLine.setOnClickListener(clickListener);
        videoLine.setOnClickListener(clickListener);
        softwareLine.setOnClickListener(clickListener);
        dataScrollView = (ScrollView)findViewById(R.id.data_ScollView);
        scrollCancel = (ImageView)findViewById(R.id.scroll_view_cancel);
        TopBar softBoxTopBar = (TopBar)findViewById(R.id.server_finish_top_bar);
        softBoxTopBar.setTitleTextId(R.string.server_shiftfinish_topbar, R.color.black);
        softBoxTopBar.setTitleMid();
        softBoxTopBar.setLeftButton(false, null);
        softBoxTopBar.setRightButton(false, null);

        viewResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScrollView();
            }
        });

        scrollCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideScrollView();
            }
        });

        // Without a result message there is nothing to show or import; the top bar, buttons and
        // empty rows stay as the layout defines them.
        if (null == statusMsg) {
            return;
        }

        // 显示传输结果列表
        if (statusMsg.getResult() != null) {
            // showTicket also decides whether to queue the local import or first ask for SMS
            // permission, so skipping it when the result list is null also skips that step.
            showTicket(statusMsg);
        }

        // Failure headline: the error image, a title joined from two strings, and a subtitle
        // resolved from the result code by ResultCodeHelper.
        if (statusMsg.getFinalResult() == UTransferRes.TRANSFER_FAILED) {
            String errorMessage = ResultCodeHelper.getErrorMessage(this, statusMsg.getResultCode());

            resultImage.setImageResource(R.drawable.error);
            resultTitle.setText(getString(R.string.shiftfinish_receive) + getString(R.string.shiftfinish_error));
            resultTitle.setTextColor(getResources().getColor(R.color.black));

            resultSubTitle.setVisibility(View.VISIBLE);
            resultSubTitle.setText(errorMessage);
            // A sound playback failure is caught here so it cannot abort building the screen.
            try {
                playResultSound(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (statusMsg.getFinalResult() == UTransferRes.TRANSFER_CANCEL) {
            resultImage.setImageResource(R.drawable.termination);
            resultTitle.setTextColor(getResources().getColor(R.color.black));
            resultTitle.setText(getString(R.string.shiftfinish_server_receive_cancel));
            resultSubTitle.setVisibility(View.GONE);
            try {
                playResultSound(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any final result other than failed or cancelled is treated as finished and gets the
            // animated success image and the flow/time subtitle.
            resultImage.setImageResource(R.drawable.done);
            // Hidden first so the image does not appear at full size during the 200 ms start
            // delay; the animator listener shows it when scaling begins.
            resultImage.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Scales from 0 up to the view's current scale, so the end state is exactly how
                // the layout sized the image.
                ObjectAnimator bubbleAnimatorX = ObjectAnimator.ofFloat(resultImage, "scaleX", 0, resultImage.getScaleX());
                ObjectAnimator bubbleAnimatorY = ObjectAnimator.ofFloat(resultImage, "scaleY", 0, resultImage.getScaleY());
                AnimatorSet bubbleAnimatorSet = new AnimatorSet();
                bubbleAnimatorSet.playTogether(bubbleAnimatorX, bubbleAnimatorY);
                // The overshoot interpolator lets the image grow slightly past its final size and
                // settle back, while the background below uses a decelerating curve without
                // overshoot.
                bubbleAnimatorSet.setInterpolator(new OvershootInterpolator());
                bubbleAnimatorSet.setStartDelay(200);
                bubbleAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Made visible on start rather than before, because the start delay would
                        // otherwise show the unscaled image for 200 ms.
                        resultImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });

                // The background bubble gets the same 0-to-current scale animation as the result
                // image, with its own listener that shows it when the animation starts.
                ObjectAnimator bgAnimatorX = ObjectAnimator.ofFloat(bubbleBg, "scaleX", 0, bubbleBg.getScaleX());
                ObjectAnimator bgAnimatorY = ObjectAnimator.ofFloat(bubbleBg, "scaleY", 0, bubbleBg.getScaleY());
                AnimatorSet bgAnimatorSet = new AnimatorSet();
                bgAnimatorSet.playTogether(bgAnimatorX, bgAnimatorY);
                bgAnimatorSet.setInterpolator(new DecelerateInterpolator());
                bgAnimatorSet.setStartDelay(200);
                bgAnimatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                        bubbleBg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // Both sets share the 200 ms delay, so they begin together; the background runs
                // 500 ms and the image 300 ms, so the image settles first.
                bgAnimatorSet.setDuration(500).start();
                bubbleAnimatorSet.setDuration(300).start();
            } else {
                // Without property animators both views are simply shown at once.
                resultImage.setVisibility(View.VISIBLE);
                bubbleBg.setVisibility(View.VISIBLE);
            }

            String resultTitleText = getString(R.string.shiftfinish_receive) + getString(R.string.shiftfinish_finish);
            resultTitle.setText(resultTitleText);
            resultTitle.setTextColor(getResources().getColor(R.color.black));

            resultSubTitle.setVisibility(View.VISIBLE);
            // The subtitle is prefix + flow + a fixed separator + duration; the spans below colour
            // these four parts by their character offsets.
            String prefix = getString(R.string.shiftfinish_server_transfer);
            String flow = formatSize((long)totalFlow);
            String timeStr = formatDuration(transferTimeTotal);

            String subResultText = prefix + flow + "，耗时" + timeStr;
            // For example, with a prefix of length p, flow "1.5MB" (5 chars) and the 3-char
            // separator, the blue flow span covers [p, p+5), the plain separator [p+5, p+8), and
            // the blue time span starts at p+8.
            SpannableString str = new SpannableString(subResultText);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)), 0, prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)), prefix.length(),
                prefix.length() + flow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)),
                prefix.length() + flow.length(), prefix.length() + flow.length() + "，耗时".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)),
                prefix.length() + flow.length() + "，耗时".length(), prefix.length() + flow.length() + "，耗时".length()
                    + timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultSubTitle.setText(str);

            // Failures of the success sound are swallowed without logging, unlike the other two
            // branches.
            try {
                playResultSound(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected final void initData() {

    }

    /**
     * Starts the GuideHelper once, asks the system media scanner to index the camera and music
     * save folders, then calls receiverExit on the shared ServerTransferLogic.
     */
    @Override
    protected final void initListener() {
        // Any Throwable from the helper or the scans is swallowed, so receiverExit below is always
        // reached.
        try {
            // Guarded so a repeated call does not create and start a second helper.
            if (mediaScanHelper == null) {
                mediaScanHelper = new GuideHelper(this);
                mediaScanHelper.setListener(new GuideHelper.Listener() {
                    @Override
                    public void onFinish() {
                    }
                });
                mediaScanHelper.start();
            }

            // 取得需要重新扫描的目录
            String photoSavePath = MediaDirectories.getCameraDir();
            // 扫描sd卡保存特定图片的文件夹
            scanMediaDirectory(photoSavePath);
            // 扫描sd卡保存特定音乐的文件夹
            scanMediaDirectory(MusicProvider.musicSavePath);
        } catch (Throwable e) {
        }

        // Runs after the scans and outside the try, so the receiver session is ended even when
        // scanning failed.
        ServerTransferLogic.getInstance(this.getApplicationContext()).receiverExit();
    }

    /**
     * Walks dirPath depth-first and sends one ACTION_MEDIA_SCANNER_SCAN_FILE broadcast per regular
     * file found, descending into every entry that is not a regular file.
     */
    private void scanMediaDirectory(String dirPath) {
        File dir = new File(dirPath);
        // A path that does not exist or is not a directory produces no broadcasts.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, in which case this directory is skipped.
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isFile()) {
                        String filePath = file.getAbsolutePath();
                        Uri contentUri = Uri.parse("file://" + filePath);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(intent);
                    } else {
                        // The recursive call re-checks isDirectory, so entries that are neither
                        // files nor directories end there.
                        scanMediaDirectory(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Formats a size for the subtitle: values of 1024 and above are divided by 1024 and labelled
     * MB with at most one decimal, smaller positive values are labelled KB as they are, and zero
     * or negative becomes "1KB".
     */
    private static String formatSize(long size) {
        String result = "";
        // Zero or negative input never produces "0KB"; the smallest shown figure is "1KB".
        if (size <= 0) {
            result = "1KB";
        } else if (size / 1024 > 0) {
            NumberFormat fmt = NumberFormat.getInstance();
            fmt.setMaximumFractionDigits(1);
            fmt.setMinimumFractionDigits(0);
            // NumberFormat.getInstance uses the default locale, so the decimal separator and any
            // grouping follow that locale, e.g. a large value may print with thousands separators.
            result = fmt.format(size / (double)1024) + "MB";
        } else {
            // Values 1 to 1023 are printed with no conversion, e.g. 700 gives "700KB".
            result = size + "KB";
        }
        return result;
    }

    /**
     * Turns a millisecond duration into hours, minutes and seconds text and never returns an empty
     * string; anything below one second, including zero and negative values, becomes "1秒".
     */
    static String formatDuration(long duration) {
        String result = "";
        if (duration == 0) {
            result = "1秒";
        } else if (duration < 1000) {
            // Durations of 1 to 999 ms, and negative ones, leave the result empty here; the final
            // return turns that into "1秒".
            result = "";
        } else if (duration < 60000) {
            // For example 45000 ms gives 45000 / 1000 = 45 seconds.
            result = (int)(duration / 1000) + "秒";
        } else if (duration < 3600000) {
            // For example 125000 ms gives 125000 / 60000 = 2 minutes and 125000 % 60000 / 1000 = 5
            // seconds.
            result = (int)(duration / 60000) + "分" + (int)(duration % 60000 / 1000) + "秒";
        } else {
            // For example 3725000 ms gives 1 hour, 3725000 % 3600000 / 60000 = 2 minutes and the
            // remaining 5000 ms as 5 seconds.
            result = (int)(duration / 3600000) + "时" + (int)(duration % 3600000 / 60000) + "分"
                + (int)(duration % 3600000 % 60000 / 1000) + "秒";
        }
        // The empty-string check is what maps every sub-second input to the one-second text.
        return result.equals("") ? "1秒" : result;
    }

    /**
     * Maps an integer type code to a UTransferDataType; codes 0 and 1 both map to contacts, and 4
     * or any unlisted code maps to TRANSFER_NONE.
     */
    public static UTransferDataType toDataType(int dataType) {

        UTransferDataType type = UTransferDataType.TRANSFER_NONE;
        switch (dataType) {
            case 0:
            case 1:
                type = UTransferDataType.TRANSFER_CONTACT;
                break;
            case 2:
                type = UTransferDataType.TRANSFER_SMS;
                break;
            case 3:
                type = UTransferDataType.TRANSFER_CALLLOG;
                break;
            case 5:
                type = UTransferDataType.TRANSFER_CALENDAR;
                break;
            // No shown code in this class calls this method.
            default:
                break;
        }
        return type;
    }

    /**
     * Fills the result rows from msg.getResult(), accumulates totalFlow and transferTimeTotal,
     * records cancel events, and then either queues the local import or first asks for SMS
     * permission. Callers must pass a message with a non-null result list, as initView checks
     * before calling.
     */
    void showTicket(TransferStatusMsg msg) {
        if (msg == null) {
            totalFlow = 0;
        }

        if (msg.getResult() != null) {
            new StringBuilder("showTicket() msg size = ").append(msg.getResult().size());
        }
        // One flag per type makes only the first ended result of each type fill its row; later
        // results of the same type are ignored apart from their time.
        boolean bContact = false;
        boolean bCalllog = false;
        boolean bCalendar = false;
        boolean bSms = false;
        boolean bPicture = false;
        boolean bMusic = false;
        boolean bVideo = false;
        boolean bSoftware = false;
        // Results that have not ended are skipped entirely and add neither time nor flow.
        for (TransferResult result : msg.getResult()) {
            if (result.isTransferEnd()) {
                // Time is added for every ended result, including duplicate types and types
                // without a row, before the switch decides anything else.
                transferTimeTotal += result.getTime();
                switch (result.getDataType()) {
                    case TRANSFER_CONTACT:
                        if (!bContact) {
                            // showContact
                            contactLine.setVisibility(View.VISIBLE);
                            contactLine.setTittle(getString(R.string.contact));
                            contactLine.setImageViewIcon(R.drawable.linkman_nor_2x);

                            // Only contact, call log, calendar and SMS times are stored in
                            // transferTimes, matching the four types the local import reports on.
                            transferTimes.put(UTransferDataType.TRANSFER_CONTACT, result.getTime());
                            // On success the subtitle passes the success count as both total and
                            // success count and adds the full flow; otherwise it shows total
                            // versus success and adds only the flow actually moved, then marks the
                            // row terminated.
                            if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                                contactLine.setSubTittle(getString(R.string.server_shiftfinish_contact,
                                    result.getSuccNum(), result.getSuccNum()), result.getSuccNum(),
                                    result.getSuccNum());
                                totalFlow += result.getAllFlow();
                                contactLine.setFinsh();
                            } else {
                                contactLine.setSubTittle(getString(R.string.server_shiftfinish_contact,
                                    result.getAll(), result.getSuccNum()), result.getAll(), result.getSuccNum());
                                totalFlow += result.getFlow();
                                contactLine.setTerminate();
                            }
                            // Set inside the guard so the next contact result skips this block.
                            bContact = true;
                        }
                        break;
                    case TRANSFER_CALLLOG:
                        if (!bCalllog) {
                            // showCalllog
                            callLogLine.setVisibility(View.VISIBLE);
                            callLogLine.setTittle(getString(R.string.callLog));
                            callLogLine.setImageViewIcon(R.drawable.callrecords_nor_2x);

                            transferTimes.put(UTransferDataType.TRANSFER_CALLLOG, result.getTime());
                            if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                                callLogLine.setSubTittle(getString(R.string.server_shiftfinish_callLog,
                                    result.getSuccNum(), result.getSuccNum()), result.getSuccNum(), result.getSuccNum());
                                totalFlow += result.getAllFlow();
                                callLogLine.setFinsh();
                            } else {
                                callLogLine.setSubTittle(getString(R.string.server_shiftfinish_callLog, result.getAll(),
                                    result.getSuccNum()), result.getAll(), result.getSuccNum());
                                totalFlow += result.getFlow();
                                callLogLine.setTerminate();
                            }
                            bCalllog = true;
                        }
                        break;
                    case TRANSFER_CALENDAR:
                        if (!bCalendar) {
                            // showCalendar
                            calendarLine.setVisibility(View.VISIBLE);
                            calendarLine.setTittle(getString(R.string.cal));
                            calendarLine.setImageViewIcon(R.drawable.schedule_nor_2x);

                            transferTimes.put(UTransferDataType.TRANSFER_CALENDAR, result.getTime());
                            if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                                calendarLine.setSubTittle(getString(R.string.server_shiftfinish_calendar,
                                    result.getSuccNum(), result.getSuccNum()), result.getSuccNum(), result.getSuccNum());
                                totalFlow += result.getAllFlow();
                                calendarLine.setFinsh();
                            } else {
                                calendarLine.setSubTittle(getString(R.string.server_shiftfinish_calendar,
                                    result.getAll(), result.getSuccNum()), result.getAll(), result.getSuccNum());
                                totalFlow += result.getFlow();
                                calendarLine.setTerminate();
                            }
                            bCalendar = true;
                        }
                        break;
                    case TRANSFER_SMS:
                        if (!bSms) {
                            // showSms
                            smsLine.setVisibility(View.VISIBLE);
                            smsLine.setTittle(getString(R.string.sms));
                            smsLine.setImageViewIcon(R.drawable.message_nor_2x);

                            transferTimes.put(UTransferDataType.TRANSFER_SMS, result.getTime());
                            if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                                smsLine.setSubTittle(getString(R.string.server_shiftfinish_sms, result.getSuccNum(),
                                    result.getSuccNum()), result.getSuccNum(), result.getSuccNum());
                                totalFlow += result.getAllFlow();
                                smsLine.setFinsh();
                            } else {
                                smsLine.setSubTittle(
                                    getString(R.string.server_shiftfinish_sms, result.getAll(), result.getSuccNum()),
                                    result.getAll(), result.getSuccNum());
                                totalFlow += result.getFlow();
                                smsLine.setTerminate();
                            }
                            bSms = true;
                        }
                        break;
                    case TRANSFER_MUSIC:
                        if (!bMusic) {
                            musicLine.setVisibility(View.VISIBLE);
                            musicLine.setTittle(getString(R.string.music));
                            musicLine.setImageViewIcon(R.drawable.music_nor_2x);

                            // Music, picture, video and software rows record no time in
                            // transferTimes, since the local import does not report on them.
                            if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                                musicLine.setSubTittle(getString(R.string.server_shiftfinish_music, result.getSuccNum(),
                                    result.getSuccNum()), result.getSuccNum(), result.getSuccNum());
                                totalFlow += result.getAllFlow();
                                musicLine.setFinsh();
                            } else {
                                musicLine.setSubTittle(
                                    getString(R.string.server_shiftfinish_music, result.getAll(), result.getSuccNum()),
                                    result.getAll(), result.getSuccNum());
                                totalFlow += result.getFlow();
                                musicLine.setTerminate();
                            }
                            bMusic = true;
                        }
                        break;
                    case TRANSFER_PHOTO:
                        if (!bPicture) {
                            // Here the row is filled first and made visible last, unlike the other
                            // types; the end result is the same.
                            pictureLine.setImageViewIcon(R.drawable.image_2x);
                            pictureLine.setTittle(getString(R.string.picture));

                            if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                                pictureLine.setSubTittle(getString(R.string.server_shiftfinish_picture,
                                    result.getSuccNum(), result.getSuccNum()), result.getSuccNum(), result.getSuccNum());
                                totalFlow += result.getAllFlow();
                                pictureLine.setFinsh();
                            } else {
                                pictureLine.setSubTittle(getString(R.string.server_shiftfinish_picture, result.getAll(),
                                    result.getSuccNum()), result.getAll(), result.getSuccNum());
                                totalFlow += result.getFlow();
                                pictureLine.setTerminate();
                            }
                            pictureLine.setVisibility(View.VISIBLE);
                            bPicture = true;
                        }
                        break;
                    case TRANSFER_VIDEO:
                        if (!bVideo) {
                            videoLine.setVisibility(View.VISIBLE);
                            videoLine.setImageViewIcon(R.drawable.video_nor_2x);
                            videoLine.setTittle(getString(R.string.video));

                            if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                                videoLine.setSubTittle(getString(R.string.server_shiftfinish_video, result.getSuccNum(),
                                    result.getSuccNum()), result.getSuccNum(), result.getSuccNum());
                                totalFlow += result.getAllFlow();
                                videoLine.setFinsh();
                            } else {
                                videoLine.setSubTittle(
                                    getString(R.string.server_shiftfinish_video, result.getAll(), result.getSuccNum()),
                                    result.getAll(), result.getSuccNum());
                                totalFlow += result.getFlow();
                                videoLine.setTerminate();
                            }
                            bVideo = true;
                        }
                        break;
                    case TRANSFER_SOFTWARE:
                        // Software is the only type whose counts are copied into allCount and
                        // succCount, and only from its first ended result.
                        if (!bSoftware) {
                            softwareLine.setVisibility(View.VISIBLE);
                            softwareLine.setImageViewIcon(R.drawable.app_nor_2x);
                            softwareLine.setTittle(getString(R.string.software));

                            if (result.getResult() == UTransferRes.TRANSFER_SUCC) {
                                softwareLine.setSubTittle(getString(R.string.server_shiftfinish_software,
                                    result.getSuccNum(), result.getSuccNum()), result.getSuccNum(), result.getSuccNum());
                                totalFlow += result.getAllFlow();
                                softwareLine.setFinsh();
                            } else {
                                softwareLine.setSubTittle(getString(R.string.server_shiftfinish_software,
                                    result.getAll(), result.getSuccNum()), result.getAll(), result.getSuccNum());
                                totalFlow += result.getFlow();
                                softwareLine.setTerminate();
                            }
                            bSoftware = true;
                            allCount = result.getAll();
                            succCount = result.getSuccNum();
                        }
                        break;

                    default:
                        break;

                }
            }
        }

        // A cancelled transfer reports which data type was being sent when it was cancelled.
        if (null != msg && msg.getFinalResult() == UTransferRes.TRANSFER_CANCEL) {
            SoftUseInfoUploadLogic.addOnlyFeatureWithSuccValue(90095, msg.getCancelDataType());
        }

        // 如果是短信导入，检查短信权限
        if (bSms) {
            // When DefaultSmsHelper reports no support, this branch queues nothing; the import is
            // then queued from onResume instead.
            if (DefaultSmsHelper.isSupported(ServerFinishActivity.this)) {
                if (smsPermissionHelper == null) {
                    smsPermissionHelper = new SmsComposer(ServerFinishActivity.this);
                }
                // The helper is reused from an earlier call if present.
                smsPermissionGranted = smsPermissionHelper.isSmsPermissionGranted();
                hasSmsDb = SmsDbChecker.hasSmsDb(ServerFinishActivity.this);
                // With the permission already held, or with no SMS database on this device to
                // write into, there is nothing to ask for, so the import is queued straight away.
                if (smsPermissionGranted || !hasSmsDb) {
                    // Forced to true so onResume takes the default-SMS path instead of the
                    // direct-import branch.
                    smsPermissionGranted = true;
                    // importStarted guards against a second queue after an import has begun;
                    // doImportLocalData checks it again when the message arrives.
                    if (!importStarted) {
                        Message m = Message.obtain();
                        m.what = 1;
                        m.obj = msg.getResult();
                        // Posted with a 100 ms delay so the import starts from the message loop
                        // after this call returns.
                        resultHandler.sendMessageDelayed(m, 100);
                    }
                    // Returning here skips the permission dialog below.
                    return;
                }
                // 提示用户授予短信权限
                AlertDialogBuilder.Builder builder =
                    new AlertDialogBuilder.Builder(ServerFinishActivity.this, this.getClass());
                // The dialog only requests the permission; the import is queued later by onResume
                // once the user comes back.
                builder.setTitle(R.string.str_sms_request_permission_title)
                    .setMessage(R.string.str_sms_request_permission_wording).setImage(R.drawable.sms_request_permission)
                    .setShowImage(true)
                    .setPositiveButton(R.string.str_sms_request_permission_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A fresh SmsComposer is created for the request rather than reusing
                            // the earlier one.
                            smsPermissionHelper = new SmsComposer(ServerFinishActivity.this);
                            smsPermissionHelper.requestSmsPermission();
                        }
                    });
                // Shown only when the activity is not finishing and the builder returned a dialog;
                // it can be cancelled with back but not by touching outside.
                Dialog dialog = builder.create(8);
                if (ServerFinishActivity.this != null && !ServerFinishActivity.this.isFinishing()
                    && dialog != null) {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        } else if (msg != null && !importStarted) {
            // 导入本地数据
            Message m = Message.obtain();
            // Message code 1 is the only one resultHandler acts on; the result list travels in
            // obj.
            m.what = 1;
            m.obj = msg.getResult();
            resultHandler.sendMessageDelayed(m, 100);
        }
    }

    /**
     * Receives the delayed import requests posted from showTicket and onResume and runs
     * doImportLocalData on the handler's thread.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == 1) {
                doImportLocalData((List<TransferResult>)msg.obj);
            }
        }
    };

    // 结果页面，数据列表的点击事件
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the continue button has a case; the result rows share this listener but do
            // nothing.
            switch (v.getId()) {
                case R.id.btn_continue_2_improve_phone:
                    // 导入进行中，询问是否停止导入
                    if (importLogic != null && importLogic.isImportIng()) {
                        // While an import runs the button reads "stop import" (set by
                        // doImportLocalData), so a tap asks for confirmation instead of leaving.
                        showStopImportDialog();
                        break;
                    }
                    // The preference is set at most once per screen and only when at least one
                    // software item succeeded.
                    if (!checkedNewSoftware && succCount > 0) {
                        PrefsUtil.putBoolean("key_need_check_new_software", true);
                        checkedNewSoftware = true;
                    }
                    // Leaves the screen whether or not the preference was set.
                    goBackToRecommend();
                    break;
                default:
                    break;
            }
        }
    };

    /** 各项的启动时间 */
    long contactStartTime = 0;
    /**
     * Start times are written when each local import type begins (TRANSFER_DATA_BEGIN); no shown
     * code reads them afterwards.
     */
    long smsStartTime = 0;
    long callLogStartTime = 0;
    long calendarStartTime = 0;

    /** 处理本地数据导入的状态 */
    private void handleImportStatus(TransferStatusMsg msg) {
        new StringBuilder("status = ").append(msg.getStatus()).append(" datatype = ").append(msg.getDataType())
            .append(" progress = ").append(msg.getProgress());
        // Dispatches one import status: per-type progress, per-type end with usage reports,
        // per-type begin with a timestamp, whole-import begin, and whole-import end, which
        // restores the flow/time subtitle and the button text. Types other than the four handled
        // ones are ignored in every branch.
        if (msg.getStatus() == UTransferState.TRANSFER_DATA_TRANSFERRING) {
            // Progress is forwarded unchanged to the row's setProgress.
            switch (msg.getDataType()) {
                case TRANSFER_CONTACT:
                    contactLine.setProgress(msg.getProgress());
                    break;
                case TRANSFER_CALLLOG:
                    callLogLine.setProgress(msg.getProgress());
                    break;
                case TRANSFER_CALENDAR:
                    calendarLine.setProgress(msg.getProgress());
                    break;
                case TRANSFER_SMS:
                    smsLine.setProgress(msg.getProgress());
                    break;
                default:
                    break;
            }
        } else if (msg.getStatus() == UTransferState.TRANSFER_DATA_END) {
            new StringBuilder("import end datatype = ").append(msg.getDataType());
            // Each finished type marks its row done and reports its result code to
            // SoftUseInfoUploadLogic; contacts also report total, added, updated and repeated
            // counts.
            switch (msg.getDataType()) {
                case TRANSFER_CONTACT:
                    if (transferTimes.get(UTransferDataType.TRANSFER_CONTACT) != null) {
                        System.currentTimeMillis();
                        transferTimes.get(UTransferDataType.TRANSFER_CONTACT).longValue();
                    }
                    // Marks the contact row finished once its local import has ended.
                    contactLine.setFinsh();
                    // Passes the import counters for contacts to the upload logic together with
                    // the contact type.
                    SoftUseInfoUploadLogic.addContactDetail(UTransferDataType.TRANSFER_CONTACT, msg.getTotal(),
                        msg.getAdd(), msg.getUpdate(), msg.getRepeat());
                    SoftUseInfoUploadLogic.addOnlyFeatureWithSuccValue(90086, msg.getResultCode());
                    break;
                case TRANSFER_CALLLOG:
                    if (transferTimes.get(UTransferDataType.TRANSFER_CALLLOG) != null) {
                        System.currentTimeMillis();
                        transferTimes.get(UTransferDataType.TRANSFER_CALLLOG).longValue();
                    }
                    callLogLine.setFinsh();
                    SoftUseInfoUploadLogic.addOnlyFeatureWithSuccValue(90090, msg.getResultCode());
                    break;
                case TRANSFER_CALENDAR:
                    if (transferTimes.get(UTransferDataType.TRANSFER_CALENDAR) != null) {
                        System.currentTimeMillis();
                        transferTimes.get(UTransferDataType.TRANSFER_CALENDAR).longValue();
                    }
                    calendarLine.setFinsh();
                    SoftUseInfoUploadLogic.addOnlyFeatureWithSuccValue(90094, msg.getResultCode());
                    break;
                case TRANSFER_SMS:
                    if (transferTimes.get(UTransferDataType.TRANSFER_SMS) != null) {
                        System.currentTimeMillis();
                        transferTimes.get(UTransferDataType.TRANSFER_SMS).longValue();
                    }
                    smsLine.setFinsh();
                    SoftUseInfoUploadLogic.addOnlyFeatureWithSuccValue(90088, msg.getResultCode());
                    break;
                default:
                    break;
            }
        } else if (msg.getStatus() == UTransferState.TRANSFER_DATA_BEGIN) {
            new StringBuilder("import begin datatype = ").append(msg.getDataType());
            // Only the start moment and a begin event are recorded here; the rows are left as they
            // are.
            switch (msg.getDataType()) {
                case TRANSFER_CONTACT:
                    // Stored in contactStartTime, which nothing in the shown code reads back.
                    contactStartTime = System.currentTimeMillis();
                    SoftUseInfoUploadLogic.add(90085);
                    break;
                case TRANSFER_CALLLOG:
                    callLogStartTime = System.currentTimeMillis();
                    SoftUseInfoUploadLogic.add(90089);
                    break;
                case TRANSFER_CALENDAR:
                    calendarStartTime = System.currentTimeMillis();
                    SoftUseInfoUploadLogic.add(90093);
                    break;
                case TRANSFER_SMS:
                    smsStartTime = System.currentTimeMillis();
                    SoftUseInfoUploadLogic.add(90087);
                    break;
                default:
                    break;
            }
        } else if (msg.getStatus() == UTransferState.TRANSFER_ALL_BEGIN) {
            // The subtitle is replaced by an "importing" hint until TRANSFER_ALL_END rebuilds the
            // flow/time text.
            SoftUseInfoUploadLogic.add(90082);
            resultSubTitle.setText(getString(R.string.shiftfinish_importing_tips));
        } else if (msg.getStatus() == UTransferState.TRANSFER_ALL_END) {
            // Rebuilds the same four-span subtitle as initView, from the same totals, so the text
            // matches the one shown before the import.
            String prefix = getString(R.string.shiftfinish_server_transfer);
            String flow = formatSize((long)totalFlow);
            String timeStr = formatDuration(transferTimeTotal);
            SpannableString str = new SpannableString(prefix + flow + "，耗时" + timeStr);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)), 0, prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)), prefix.length(),
                prefix.length() + flow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)),
                prefix.length() + flow.length(), prefix.length() + flow.length() + "，耗时".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)),
                prefix.length() + flow.length() + "，耗时".length(), prefix.length() + flow.length() + "，耗时".length()
                    + timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultSubTitle.setText(str);
            // Swaps the "stop import" label back; after this isImportIng no longer holds, so a tap
            // on the button leaves the screen.
            continueButton.setText(R.string.media_list_confirm);
            SoftUseInfoUploadLogic.add(90115);
            SoftUseInfoUploadLogic.addOnlyFeatureWithSuccValue(90083, msg.getResultCode());
            // importLogic is non-null here because statuses only arrive through the observer that
            // doImportLocalData attaches after creating it.
            if (importLogic.isSendNotification()) {
                new NotificationHelper(context).showNotification(getString(R.string.shiftfinish_import_finish_tips),
                    getString(R.string.shiftfinish_import_finish_tips),
                    getString(R.string.shiftfinish_import_finish_tips), ServerFinishActivity.class);
            }
        }
    }

    /** 导入传输结果中的本地数据记录 */
    private void doImportLocalData(List<TransferResult> list) {
        // Collects the local data records of every result into one list and starts a single import
        // with it; a null list, or one with no records, starts nothing.
        if (list != null) {
            // Records are copied into a new list, so later changes to the result lists do not
            // alter what was passed to startImport.
            ArrayList<MediaItem> recordList = new ArrayList<MediaItem>();
            for (TransferResult result : list) {
                // Results without records, or with an empty record list, add nothing.
                if (result.getLocalDataRecord() != null && result.getLocalDataRecord().size() != 0) {
                    for (MediaItem record : result.getLocalDataRecord()) {
                        recordList.add(record);
                    }
                }
            }
            // With no records at all, importLogic stays null and the button keeps its label.
            if (recordList.size() != 0) {
                // Created only now, so importLogic is null until the first call that has records.
                if (importLogic == null) {
                    importLogic = new DataImportLogicImpl();
                }
                // Both checks make repeated requests from showTicket and onResume start at most
                // one import.
                if (!importLogic.isImportIng() && !importStarted) {
                    importLogic.setObserver(new ImportObserver());
                    importLogic.startImport(recordList);
                    // Never reset, so a finished or stopped import is not started again from this
                    // screen.
                    importStarted = true;
                    // The relabelled button becomes the stop control that clickListener checks
                    // through isImportIng.
                    continueButton.setText(getString(R.string.shiftfinish_stop_import));
                    new StringBuilder("doImportLocalData() recordList size = ").append(recordList.size());
                }
            }
        }
    }

    /** 展开传输结果列表 */
    private void showScrollView() {
        // Expands the result list by scaling it vertically from 0 to its current scale, hiding the
        // headline views as it opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The end value is the list's current scale, so hideScrollView must restore that scale
            // after collapsing or the next expansion would animate from 0 to 0.
            ObjectAnimator showAnimator =
                ObjectAnimator.ofFloat(dataScrollView, "scaleY", 0.0F, dataScrollView.getScaleY());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The list is shown and the headline views hidden at animation start, so both
                    // never appear at once.
                    dataScrollView.setVisibility(View.VISIBLE);
                    bubbleBg.setVisibility(View.GONE);
                    resultImage.setVisibility(View.GONE);
                    resultTitle.setVisibility(View.GONE);
                    resultSubTitle.setVisibility(View.GONE);
                    viewResultButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // Expansion runs 300 ms, the same length as the collapse.
            showAnimator.setDuration(300).start();
        } else {
            // Without property animators the views are swapped at once.
            dataScrollView.setVisibility(View.VISIBLE);
            bubbleBg.setVisibility(View.GONE);
            resultImage.setVisibility(View.GONE);
            resultTitle.setVisibility(View.GONE);
            resultSubTitle.setVisibility(View.GONE);
            viewResultButton.setVisibility(View.GONE);
        }
    }

    /** 收起传输结果列表 */
    private void hideScrollView() {
        // Collapses the result list to scale 0 and brings the headline views back after the
        // animation ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The current scale is saved before animating so it can be restored once the list is
            // hidden.
            final float scaleY = dataScrollView.getScaleY();
            ObjectAnimator hideAnimator =
                ObjectAnimator.ofFloat(dataScrollView, "scaleY", dataScrollView.getScaleY(), 0.0F);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hiding the list before restoring its scale keeps it from reappearing at full
                    // size.
                    dataScrollView.setVisibility(View.GONE);
                    // Restoring the scale keeps showScrollView's 0-to-current animation working on
                    // the next expansion.
                    dataScrollView.setScaleY(scaleY);
                    bubbleBg.setVisibility(View.VISIBLE);
                    resultImage.setVisibility(View.VISIBLE);
                    resultTitle.setVisibility(View.VISIBLE);
                    resultSubTitle.setVisibility(View.VISIBLE);
                    viewResultButton.setVisibility(View.VISIBLE);
                    // Only the animated path sets this flag.
                    scaledDown = true;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            hideAnimator.setDuration(300).start();
        } else {
            // Without property animators the list is hidden and the headline views shown at once,
            // with no scale to restore.
            dataScrollView.setVisibility(View.GONE);
            bubbleBg.setVisibility(View.VISIBLE);
            resultImage.setVisibility(View.VISIBLE);
            resultTitle.setVisibility(View.VISIBLE);
            resultSubTitle.setVisibility(View.VISIBLE);
            viewResultButton.setVisibility(View.VISIBLE);
        }
    }

    /** 询问是否停止导入 */
    private void showStopImportDialog() {
        // Confirming dismisses the dialog and calls stopImport; cancelling only dismisses it.
        Dialog dialog = DialogUtil.createDialog(this, "", "", getString(R.string.shiftfinish_stop_import_tips), 0,
            getString(R.string.shiftfinish_importing_confirm), getString(R.string.cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    stopImport();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, false, false, 17);
        // Not shown when the builder returns null or the activity is finishing.
        if (dialog != null && !isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing when no import logic was ever created.
     */
    private void stopImport() {
        if (importLogic != null) {
            importLogic.stopImport();
        }
    }

    /**
     * Opens the recommendation screen only when the network is available; the current screen
     * finishes either way.
     */
    final void goBackToRecommend() {
        // Without a network, finish() alone runs and the app returns to whatever is below in the
        // back stack.
        boolean isNetworkOK = NetworkChecker.isNetworkAvailable();
        if (isNetworkOK) {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing recommendation screen to the front and
            // removes the activities above it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, SoftboxRecommendActivity.class);
            startActivity(intent);
        }
        // Called after startActivity, so the recommendation screen is already launching when this
        // one closes.
        finish();
    }

    /**
     * Back leaves the screen the same way as the continue button, except while an import is
     * running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 导入进行中不退出
            if (importLogic != null && importLogic.isImportIng()) {
                // Returning without calling super skips the default back handling, so the screen
                // stays while an import runs.
                return false;
            }

            // Unlike the continue button, this path does not set checkedNewSoftware.
            if (!checkedNewSoftware && succCount > 0) {
                PrefsUtil.putBoolean("key_need_check_new_software", true);
            }
            // goBackToRecommend already calls finish(), and super.onKeyDown still runs afterwards.
            goBackToRecommend();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plays the success sound for true and the failure sound for false; callers wrap it in
     * try/catch.
     */
    private final void playResultSound(boolean isSuccess) {
        if (soundPlayer == null) {
            // Obtained through SoundPlayer.getInstance on first use and released in onDestroy.
            soundPlayer = SoundPlayer.getInstance(this);
        }
        if (isSuccess) {
            soundPlayer.play(R.raw.success);
        } else {
            soundPlayer.play(R.raw.fail);
        }
    }

    /**
     * Releases the sound player and guide helper, turns off the import notification flag, and
     * cancels any shown notification.
     */
    @Override
    protected void onDestroy() {
        // A release failure is logged and does not stop super.onDestroy and the notification
        // cleanup below.
        try {
            if (soundPlayer != null) {
                soundPlayer.release();
            }
            if (mediaScanHelper != null) {
                mediaScanHelper.release();
                mediaScanHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called before the notification cleanup, which needs only importLogic and this context.
        super.onDestroy();
        // Clears the flag so a running import no longer posts its completion notification.
        if (importLogic != null && importLogic.isSendNotification()) {
            importLogic.setIsSendNotification(false);
        }
        // Cancels unconditionally, whether or not a notification was shown.
        NotificationHelper.cancelNotification(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When the screen is reopened from the notification (extra "fromTopbar" true), the user is
     * already looking at the result, so no further notification is wanted.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing extra counts as false.
        boolean isFromNotification = intent.getBooleanExtra("fromTopbar", false);
        if (isFromNotification && null != importLogic) {
            importLogic.setIsSendNotification(false);
        }
    }

    /**
     * Unless an import is already running, clears any pending notification or records a view
     * event, refreshes the SMS permission state, handles the default-SMS and role-restore
     * follow-ups, and otherwise queues the local import.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An import that is already running will deliver its own statuses, so nothing is queued or
        // re-checked.
        if (importLogic != null && importLogic.isImportIng() && importStarted) {
            // 导入正在进行中，不会补上导入结果，等待结果就可以了
        } else {
            // 如果曾经有通知，使用这里取消消息通知
            if (importLogic != null && importLogic.isSendNotification()) {
                // 取消掉导入进行中的消息通知
                importLogic.setIsSendNotification(false);
                // The shown notification is cancelled together with the flag, and no view event is
                // recorded on this path.
                NotificationHelper.cancelNotification(this);
            } else {
                // 用户看到当前界面
                SoftUseInfoUploadLogic.add(90115);
            }

            // 检查是否已获得短信权限
            if (DefaultSmsHelper.isSupported(ServerFinishActivity.this)) {
                // The helper is created here if showTicket did not create one.
                if (smsPermissionHelper == null) {
                    smsPermissionHelper = new SmsComposer(ServerFinishActivity.this);
                }
                // Only ever raises the flag; a permission lost since the last check does not clear
                // it.
                if (smsPermissionHelper.isSmsPermissionGranted()) {
                    smsPermissionGranted = true;
                }
            }
            // With the permission granted on KitKat or later, the default-SMS and role-restore
            // checks decide what happens; otherwise the else branch below queues the import
            // directly.
            if (smsPermissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (smsPermissionHelper == null) {
                    smsPermissionHelper = new SmsComposer(ServerFinishActivity.this);
                }
                // The pending default-SMS check is consumed at once, so it runs only once per
                // request even if onResume is called again.
                if (smsPermissionHelper.needCheckDefaultSms()) {
                    smsPermissionHelper.clearDefaultSmsCheck();
                    if (smsPermissionHelper.isSmsPermissionGranted()) {
                        // 短信权限获得后，导入本地数据
                        if (statusMsg != null) {
                            // Queued with the same 100 ms delay as in showTicket;
                            // doImportLocalData discards it if an import has already begun.
                            Message m = Message.obtain();
                            m.what = 1;
                            m.obj = statusMsg.getResult();
                            resultHandler.sendMessageDelayed(m, 100);
                        }

                    } else {
                        // 之前并未设置默认短信，再次弹框提示
                        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this, this.getClass());
                        // The continue button asks for the permission again; the outcome is
                        // checked on the next onResume.
                        builder.setTitle(R.string.str_warmtip_title).setMessage(R.string.str_sms_tip_request_permission)
                            .setPositiveButton(R.string.str_sms_tip_request_permission_continue,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        smsPermissionHelper.requestSmsPermission();
                                    }
                                });
                        // Built with type 1 and shown without checking isFinishing.
                        builder.create(1).show();
                    }
                }
                // Also consumed before acting; when the role can be restored the user is told
                // first and the screen closes on OK, otherwise it closes at once.
                if (smsPermissionHelper.needRestoreSmsRole()) {
                    smsPermissionHelper.clearRestoreSmsRole();
                    // Both outcomes end in finish(), with or without the dialog shown first.
                    if (smsPermissionHelper.canRestoreSmsRole()) {
                        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this, this.getClass());
                        builder.setMessage(R.string.str_sms_tip_request_recover).setTitle(R.string.str_warmtip_title)
                            .setPositiveButton(R.string.str_OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes the screen after the user acknowledges the message.
                                    finish();
                                }
                            });
                        builder.create(1).show();
                    } else {
                        // Closes the screen with no dialog when the role cannot be restored.
                        finish();
                    }
                }

            } else {
                // 直接导入本地数据
                if (statusMsg != null) {
                    // Also reached on every later resume; a second request is dropped by
                    // doImportLocalData once importStarted is true.
                    Message m = Message.obtain();
                    m.what = 1;
                    m.obj = statusMsg.getResult();
                    resultHandler.sendMessageDelayed(m, 100);
                }
            }
        }

    }

    // 绑定导入状态监听
    final class ImportObserver implements ImportWorker.ImportListener {
        /**
         * The import logic delivers status messages here; each one is posted to the UI thread
         * because handleImportStatus changes views.
         */
        @Override
        public final void onMessage(final Message msg) {
            // runOnUiThread runs the task at once when already on the UI thread and queues it
            // otherwise, so statuses are handled in the order they arrive.
            ServerFinishActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleImportStatus((TransferStatusMsg)msg.obj);
                }
            });

        }
    }
}
