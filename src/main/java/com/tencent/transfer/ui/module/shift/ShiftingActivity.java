/*
 * Drives the screen shown while a phone-to-phone transfer runs, showing per-type rows, an overall
 * progress bar, speed and time, and either a looping scenery-and-bird scene or a Lottie 5 GHz
 * scene. onCreate picks a transfer logic singleton by phone role, registers this activity as its
 * observer and builds the views. The logic reports progress through notifyMessage, which
 * ActivityHandler forwards to handleStatusMessage on the UI thread. handleStatusMessage updates
 * the shared itemList, itemByType and progressTracker through the init, begin, progress and end
 * phases. On TRANSFER_ALL_END, navigateToResult picks the follow-up activity, or in 5G mode the
 * final message is stored in pendingResult and finalMessage instead. The rows and tracker must
 * exist before per-type messages can change anything, so every lookup below is guarded against
 * null.
 */
package com.tencent.transfer.ui.module.shift;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.apprecommend.AppRecommendActivity;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.sdk.access.ICommonTransferLogic;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.InitDataSummary;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.TypeUtil;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.logic.BackgroundServiceLogic;
import com.tencent.transfer.sdk.logic.CommonTransferLogic;
import com.tencent.transfer.sdk.logic.SharkCommonTransferLogic;
import com.tencent.transfer.services.dataprovider.access.ContactEntry;
import com.tencent.transfer.services.dataprovider.media.dataProcess.HeifConversionQueue;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.DownloadAppActivity;
import com.tencent.transfer.ui.ImportingActivity;
import com.tencent.transfer.ui.ResourcePackActivity;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.transfer.TransferDataLoader;
import com.tencent.transfer.ui.module.shift.component.ContentProgressBar;
import com.tencent.transfer.ui.module.shift.adapter.TransferItem;
import com.tencent.transfer.ui.module.shift.adapter.TransferItemAdapter;
import com.tencent.transfer.ui.module.shift.util.BezierEvaluator;
import com.tencent.transfer.ui.module.shift.util.ProgressTracker;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.wscl.device.StringUtil;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ShiftingActivity extends Activity implements ILogicObsv {

    /**
     * The handleMessage value that starts one random flight of the bird view; onCreate sends it
     * once in the non-5G branch.
     */
    static final int MSG_START_MOVE_BIRD = 1;
    // 5G结束动画播完后停留的时间（毫秒），之后进入结果页
    static final long listIndex = 1000L;
    /**
     * Messages with this what value are passed by ActivityHandler to TransferStatusRunnable
     * through runOnUiThread instead of being handled on the calling thread.
     */
    private static final int MSG_SEND_RESULT = 9;

    /**
     * Read from the intent extras; only used to decide setResumeEnabled when the
     * CommonTransferLogic implementation is in use.
     */
    private boolean receiveFromIos;

    /**
     * The types selected on the previous screen, shared through ResourcePackActivity.sharedItems;
     * onCreate replaces null with an empty list, so it is never null afterwards.
     */
    List<com.tencent.transfer.ui.transfer.TransferItem> dataItems = null;
    /**
     * Role flag: it chooses the logic implementation, the cancel label, the leave-page statistic
     * and the result routing in navigateToResult.
     */
    boolean isNewPhone = false;
    /**
     * Starts from the intent extra and is overwritten at TRANSFER_INIT_END when a software summary
     * arrives, becoming true exactly when its tag is 1.
     */
    boolean isAutoApp = false;
    /**
     * A process-wide singleton obtained in onCreate; this activity re-registers as its observer in
     * onCreate and in every onStart.
     */
    ICommonTransferLogic transferLogic = null;
    TextView cancelView = null;
    /**
     * Created lazily by showProgressDialog and dismissed on TRANSFER_ALL_END unless the activity
     * is finishing.
     */
    ProgressDialog progressDialog = null;
    /**
     * Holds the activity only weakly, so a message handled after the activity is collected is
     * dropped instead of touching views.
     */
    final Handler handler = new ActivityHandler(ShiftingActivity.this);

    // 数据相关的View
    List<TransferItem> itemList = null;
    TransferItemAdapter listAdapter;
    ListView transferList;
    /**
     * Maps each data type to its row object; it is rebuilt whenever itemList is rebuilt, so status
     * updates mutate the same objects the adapter shows.
     */
    HashMap<UTransferDataType, TransferItem> itemByType;
    // 跟踪数据传输进度
    ProgressTracker progressTracker;
    /**
     * Its max is 100 with a running animation when sizes are unknown, otherwise 10000; see
     * TRANSFER_INIT_END.
     */
    ContentProgressBar progressBar;

    /**
     * True from the first TRANSFER_DATA_TRANSFERRING message until TRANSFER_ALL_END; onStop only
     * reports leaving the page while it is set.
     */
    boolean transferring;
    /**
     * Set at TRANSFER_INIT_END; TRANSFER_ALL_END subtracts it from the current time to get
     * totalTime.
     */
    long startTime;
    /**
     * Raw totalSize values from the init summaries, not shifted to bytes; they feed the per-type
     * duration statistics and the size in buildResultInfo.
     */
    long videoTotalSize, photoTotalSize;
    /**
     * Wall-clock stamps taken at TRANSFER_DATA_BEGIN and TRANSFER_DATA_END for video and photo;
     * their differences become the reported durations.
     */
    long videoStartTime, videoEndTime, photoStartTime, photoEndTime;
    /**
     * Always the negation of isNewPhone once extras are present; with no extras both stay false.
     */
    boolean isClientMode = false;
    /**
     * The type of the last TRANSFER_DATA_BEGIN; the list only scrolls when a begin message carries
     * a different type.
     */
    UTransferDataType currentType = UTransferDataType.TRANSFER_NONE;
    /**
     * On the old-phone side it comes from the intent extra; when CommonTransferLogic is used,
     * onCreate replaces it by asking the connection controller whether the link is on 5 GHz.
     */
    boolean is5gMode = false;
    private boolean existMode5g = false;

    // 普通模式的动画View
    private LottieAnimationView birdAnimView;
    private ImageView treeView;
    private ImageView treeFrontView;
    private View speedBlockView;
    private LinearLayout bgBlockLayout;
    // 5G模式的View
    LottieAnimationView anim5gView;
    LottieAnimationView bg5gAnimView;

    // UI相关的View
    TextView speedNumView;
    TextView speedUnitView;
    TextView timeTitleView;
    TextView minuteNumView;
    TextView secondNumView;
    TextView minuteUnitView;
    TextView secondUnitView;
    TextView transfer5gLabelView;
    /**
     * Set together with finalMessage at TRANSFER_ALL_END in 5G mode, where navigateToResult is not
     * called directly.
     */
    boolean pendingResult = false;
    boolean pendingFlag = false;

    /** 传输完成后的传输状态消息*/
    TransferStatusMsg finalMessage;
    /**
     * Copied into the TransferState built by buildResultInfo.
     */
    long elapsedMillis;
    /**
     * Milliseconds from TRANSFER_INIT_END to TRANSFER_ALL_END, passed on through buildResultInfo.
     */
    long totalTime;

    /**
     * Created in the constructor, registered in onCreate for CLOSE_SYSTEM_DIALOGS and unregistered
     * in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver closeDialogReceiver;

    private final View.OnClickListener cancelClickListener = new CancelClickListener(this);
    /**
     * Default-locale formatter, built once per activity in the constructor.
     */
    NumberFormat numberFormat;

    /**
     * Builds the receiver and formatter at construction, so both already exist when onCreate
     * registers the receiver.
     */
    public ShiftingActivity() {
        this.closeDialogReceiver = new NetworkSwitchReceiver(this);
        this.numberFormat = NumberFormat.getInstance();
    }

    /**
     * Static entry point that lets helper classes holding the activity trigger result routing.
     */
    static void showResult(ShiftingActivity activity, TransferStatusMsg msg) {
        activity.navigateToResult(msg);
    }

    /**
     * The order matters: the role and 5G flags are resolved first, then the logic and observer are
     * set up, then the views; the views depend on is5gMode, and the item rows depend on
     * isClientMode.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Attaches the background service logic to the application context, not the activity,
        // before any transfer object is created.
        BackgroundServiceLogic backgroundServiceLogic = new BackgroundServiceLogic();
        backgroundServiceLogic.attachBackground(this.getApplicationContext());
        Bundle extras = this.getIntent().getExtras();
        // Without extras every flag stays false, so the SharkCommonTransferLogic path is taken
        // with an empty item list and no rows are built up front.
        if (extras != null) {
            this.dataItems = ResourcePackActivity.sharedItems;
            if (this.dataItems == null) {
                this.dataItems = new ArrayList<com.tencent.transfer.ui.transfer.TransferItem>();
            }
            this.isNewPhone = extras.getBoolean("INTENT_EXTRA_IS_NEW_PHONE");
            // The old phone is the client side; only it reads the 5G flags from the intent.
            this.isClientMode = !this.isNewPhone;
            this.isAutoApp = extras.getBoolean("INTENT_EXTRA_IS_AUTO_APP");
            this.receiveFromIos = extras.getBoolean("INTENT_EXTRA_IS_RECEIVE_FROM_IOS", false);

            if (this.isClientMode) {
                this.is5gMode = extras.getBoolean("INTENT_EXTRA_AP_5G", false);
                this.existMode5g = extras.getBoolean("INTENT_EXTRA_EXIST_MODE_5G", false);
            }
        } else {
            this.dataItems = new ArrayList<com.tencent.transfer.ui.transfer.TransferItem>();
        }

        // 创建传输逻辑对象
        this.transferLogic = isNewPhone
                ? CommonTransferLogic.getInstance(getApplicationContext())
                : SharkCommonTransferLogic.getInstance(getApplicationContext());

        // CommonTransferLogic is chosen exactly when isNewPhone is true; resume is enabled only
        // when receiving from iOS, and the 5G flag given to setRunning is whatever the connection
        // check returns at this moment.
        if (transferLogic instanceof CommonTransferLogic) {
            boolean apRequirementMet = receiveFromIos;
            ((CommonTransferLogic) transferLogic).setResumeEnabled(apRequirementMet);

            is5gMode = ConnectionControllerFactory.create(SdkGlobals.appContext).isFiveGhzConnected();

            ((CommonTransferLogic) transferLogic).setRunning(is5gMode);
        } else {
            ((SharkCommonTransferLogic) transferLogic).setRunning(is5gMode);
        }

        // Messages can start arriving once the observer is set; they are dispatched synchronously
        // through notifyMessage.
        this.transferLogic.setObserver(this);

        // 注册BroadcastReceiver，监听ACTION_CLOSE_SYSTEM_DIALOGS
        registerReceiver(this.closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

        // 设置布局及监听器
        this.setContentView(R.layout.activity_shifting);
        this.cancelView = (TextView) this.findViewById(R.id.cancel);
        this.speedNumView = (TextView) this.findViewById(R.id.speed_num);
        this.speedUnitView = (TextView) this.findViewById(R.id.speed_unit);
        this.timeTitleView = (TextView) this.findViewById(R.id.time_title);
        this.minuteNumView = (TextView) this.findViewById(R.id.time_minute_num);
        this.secondNumView = (TextView) this.findViewById(R.id.time_second_num);
        this.minuteUnitView = (TextView) this.findViewById(R.id.time_minute_unit);
        this.secondUnitView = (TextView) this.findViewById(R.id.time_second_unit);
        this.transfer5gLabelView = (TextView) this.findViewById(R.id.transfer_5g_label);

        // The confirmation text differs by role, but both roles use the same click listener.
        if (isNewPhone) {
            this.cancelView.setText(this.getString(R.string.shifting_server_cancel_confirm));
        } else {
            this.cancelView.setText(this.getString(R.string.shifting_client_cancel_confirm));
        }
        this.cancelView.setOnClickListener(this.cancelClickListener);
        // 设置屏幕常亮状态
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Posting to the decor view defers starting the transfer until after onCreate returns and
        // the layout is attached.
        this.getWindow().getDecorView().post(new StartTransferRunnable(this));

        // The high-speed label is shown only in 5G mode.
        if (this.is5gMode) {
            this.findViewById(R.id.high_speed_label).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.high_speed_label).setVisibility(View.GONE);
        }

        // This count is reported only by the new phone (non-client) in 5G mode; 91335 and 91336 at
        // the end report the outcome for the same case.
        if (!isClientMode && is5gMode) {
            StatReporter.reportCount(91334);
        }

        // Both Lottie views are looked up in every mode, but only the 5G branch configures them,
        // and navigateToResult cancels them only in 5G mode.
        anim5gView = (LottieAnimationView) findViewById(R.id.lottie_5g_anim_view);
        bg5gAnimView = (LottieAnimationView) findViewById(R.id.lottie_5g_bg_anim_view);
        if (is5gMode) {
            findViewById(R.id.anim_5g_block).setVisibility(View.VISIBLE);
            findViewById(R.id.normal_anim_block).setVisibility(View.GONE);

            ViewGroup.LayoutParams sceneLayoutParams = anim5gView.getLayoutParams();
            ViewGroup.LayoutParams bgLayoutParams = bg5gAnimView.getLayoutParams();

            // Extra pixels added to both scene heights.
            int paddingHeight = 8;

            // 动画高度按屏幕宽度的660/750计算
            sceneLayoutParams.height = (int) (ScreenUtils.getScreenWidth() * 660f / 750f) + paddingHeight;
            // Both layers use the same height so the background and the foreground scene line up;
            // for a 1080-pixel-wide screen, 1080 × 660 / 750 = 950.4, cast to 950, plus 8 gives
            // 958.
            bgLayoutParams.height = (int) (ScreenUtils.getScreenWidth() * 660f / 750f) + paddingHeight;

            // A negative top margin of 85dp pulls the speed and time block up over the bottom of
            // the scene, with 11dp side margins.
            RelativeLayout.LayoutParams progressBarLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.speed_and_time_block).getLayoutParams();
            progressBarLayoutParams.setMargins(ScreenUtils.dpToPx(11f), -ScreenUtils.dpToPx(85f), ScreenUtils.dpToPx(11f), 0);
            //1、先设置图片的素材路径
            bg5gAnimView.setImageAssetsFolder("transfer/");
            //2、再设置路径
            bg5gAnimView.setAnimation("transfer/birdflybg1.json");
            //3、设置动画播放位置
            bg5gAnimView.setMinAndMaxFrame(0, 106);

            // The background plays frames 0–106 and reports its lifecycle to BgAnimationListener.
            bg5gAnimView.addAnimatorListener(new BgAnimationListener(this));

            // ProgressStarter here and ProgressStopRunnable below are both posted 500 ms after
            // onCreate on their own views.
            bg5gAnimView.postDelayed(new ProgressStarter(this), 500);

            //1、先设置图片的素材路径
            anim5gView.setImageAssetsFolder("transfer/");
            // The foreground scene plays once over frames 0–199, and ShiftAnimatorListener
            // receives its events.
            anim5gView.loop(false);
            //2、再设置路径
            anim5gView.setAnimation("transfer/birdflyanimation.json");
            //3、设置开始播放和结束播放的值
            anim5gView.setMinAndMaxFrame(0, 199);
            anim5gView.addAnimatorListener(new ShiftAnimatorListener(this));

            anim5gView.postDelayed(new ProgressStopRunnable(this), 500);
        } else {
            // Normal mode: four layers move left in endless linear loops at different speeds, and
            // the bird flies along random paths.
            findViewById(R.id.normal_anim_block).setVisibility(View.VISIBLE);
            findViewById(R.id.anim_5g_block).setVisibility(View.GONE);

            this.bgBlockLayout = (LinearLayout) this.findViewById(R.id.bg_block);
            // The background strip moves left by 49.9% of its own width every 3 seconds, then
            // starts over; fillBefore and fillAfter keep it at the animation's positions between
            // runs.
            TranslateAnimation alphaAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    -0.499f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            alphaAnim.setDuration(3000);
            alphaAnim.setRepeatCount(-1);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.setFillBefore(true);
            alphaAnim.setFillAfter(true);
            this.bgBlockLayout.startAnimation(alphaAnim);

            this.treeView = (ImageView) this.findViewById(R.id.tree);
            // The rear tree moves from one of its own widths to the right to ten widths to the
            // left in 1.5 s, while the front tree below covers the same path in 2.5 s.
            TranslateAnimation moveAnim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    -10.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            moveAnim1.setDuration(1500);
            moveAnim1.setRepeatCount(-1);
            moveAnim1.setInterpolator(new LinearInterpolator());
            moveAnim1.setFillBefore(true);
            moveAnim1.setFillAfter(true);
            this.treeView.startAnimation(moveAnim1);

            this.treeFrontView = (ImageView) this.findViewById(R.id.tree_front);
            TranslateAnimation moveAnim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    -10.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            moveAnim2.setDuration(2500);
            moveAnim2.setRepeatCount(-1);
            moveAnim2.setInterpolator(new LinearInterpolator());
            moveAnim2.setFillBefore(true);
            moveAnim2.setFillAfter(true);
            this.treeFrontView.startAnimation(moveAnim2);

            this.speedBlockView = this.findViewById(R.id.speed_block);
            // Same motion as the background strip but in 500 ms, so this block scrolls six times
            // as fast.
            TranslateAnimation alphaAnim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    -0.499f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            alphaAnim2.setDuration(500);
            alphaAnim2.setRepeatCount(-1);
            alphaAnim2.setInterpolator(new LinearInterpolator());
            alphaAnim2.setFillBefore(true);
            alphaAnim2.setFillAfter(true);
            this.speedBlockView.startAnimation(alphaAnim2);

            // The Lottie file only animates the bird in place; its path across the screen comes
            // from createBirdAnimator.
            this.birdAnimView = (LottieAnimationView) this.findViewById(R.id.animation_view);
            //1、先设置图片的素材路径
            this.birdAnimView.setImageAssetsFolder("transfer/");
            //2、再设置路径
            this.birdAnimView.setAnimation("transfer/birdimage.json");
            this.birdAnimView.loop(true);
            this.birdAnimView.playAnimation();

            // Queued rather than called directly, so the first flight starts on a later loop pass,
            // after onCreate has finished.
            this.handler.sendEmptyMessage(MSG_START_MOVE_BIRD);
        }

        this.transferList = (ListView) this.findViewById(R.id.transfer_list);
        this.progressBar = (ContentProgressBar) this.findViewById(R.id.progress_bar);

        this.progressBar.setListener(new ProgressBarListener(this));

        // Only the old phone knows its selection in advance; the new phone builds its rows from
        // the summaries at TRANSFER_INIT_END.
        if (isClientMode && dataItems != null) {
            initTransferItems();
        }

        if (isClientMode) {
            StatReporter.reportCount(90828);
        } else {
            StatReporter.reportCount(90829);
        }
    }

    /**
     * Builds the rows and the progress tracker from the locally selected dataItems, whose sizes
     * are already in bytes. Auto-installed software is left out of both. Rows are sorted, the
     * adapter is set up on the UI thread, and then the tracker and the type index are created. If
     * a type appears twice, both rows stay in the list, but the summary map and itemByType keep
     * the later one.
     */
    private void initTransferItems() {
        this.itemList = new ArrayList<TransferItem>();
        HashMap<UTransferDataType, StorageStats> summaries = new HashMap<UTransferDataType, StorageStats>();
        if (dataItems != null) {
            StorageStats stats;
            TransferItem item;
            for (com.tencent.transfer.ui.transfer.TransferItem di : dataItems) {
                // When apps are auto-installed, the software type gets neither a row nor a tracker
                // entry.
                if (di.getType() == UTransferDataType.TRANSFER_SOFTWARE) {
                    if (isAutoApp) {
                        continue;
                    }
                }

                item = new TransferItem(
                        di.getType(),
                        getDataTypeLabel(di.getType()),
                        getDataTypeIcon(di.getType()),
                        di.getData().count);
                itemList.add(item);

                stats = new StorageStats();
                stats.count = di.getData().count;
                stats.size = di.getData().size;
                summaries.put(di.getType(), stats);
            }
        }

        sortItems(this.itemList);
        // Installing the adapter is posted to the UI thread, while the tracker and index below are
        // built right away on the current thread.
        UiThread.runOnUiThread(new ShiftAdapterRunnable(this));

        this.progressTracker = new ProgressTracker(summaries);

        itemByType = new HashMap<UTransferDataType, TransferItem>();
        for (TransferItem i : itemList) {
            itemByType.put(i.dataType, i);
        }
    }

    /**
     * Used when rows already exist: each summary with a non-zero refuseCode marks its row and
     * clears that type's tracker progress. Summaries whose type has no row are ignored.
     */
    private void markRefusedTypes(List<InitDataSummary> summaries) {
        if (summaries == null || summaries.size() == 0) {
            return;
        }
        // 把REFUSED的数据放到进度跟踪器中
        for (InitDataSummary s : summaries) {
            if (s.refuseCode != 0) {
                TransferItem item;
                new StringBuilder("REFUSED type : ").append(s.dataType);
                item = itemByType.get(TypeUtil.converDataType(s.dataType));
                if (item != null) {
                    // In this file 6 marks a refused type, 2 a type in progress and 4 a finished
                    // one.
                    item.state = 6;
                    // Posts one refresh per refused row.
                    UiThread.runOnUiThread(new NotifyDataSetChangedRunnable(this));
                    if (this.progressTracker != null) {
                        this.progressTracker.
                                resetType(TypeUtil.converDataType(s.dataType));
                    }
                }
            }
        }
    }

    /**
     * 根据初始化概要信息初始化数据项
     *
     * @param summaries 各数据项的概要信息
     */
    private void initItemsFromSummaries(List<InitDataSummary> summaries) {
        // Returns at once if rows already exist, so a repeated TRANSFER_INIT_END does not rebuild
        // the list or reset the tracker.
        if (summaries == null) return;
        if (itemList != null && itemList.size() > 0) {
            return;
        }

        this.itemList = new ArrayList<TransferItem>();
        TransferItem item;
        for (InitDataSummary s : summaries) {
            UTransferDataType dataType = TypeUtil.converDataType(s.dataType);
            // 排除不支持的数据项
            if (dataType == UTransferDataType.TRANSFER_UNKNOWN || dataType == UTransferDataType.TRANSFER_NONE) {
                continue;
            }
            // 不传联系人头像
            if (dataType == UTransferDataType.TRANSFER_CONTACT_PHOTO) {
                continue;
            }
            // Summaries tagged 1 get no row; for software, the same tag sets isAutoApp in
            // handleStatusMessage.
            if (s.tag == 1) {
                continue;
            }

            item = new TransferItem(dataType,
                    getDataTypeLabel(dataType), getDataTypeIcon(dataType), s.num);
            this.itemList.add(item);
        }
        sortItems(itemList);
        UiThread.runOnUiThread(new ShiftAdapterInitRunnable(this));
        // 初始化进度跟踪器
        HashMap<UTransferDataType, StorageStats> summaryByType;
        summaryByType = new HashMap<UTransferDataType, StorageStats>();
        StorageStats stats;
        // The tracker gets an entry for every summary, including the types skipped above, unlike
        // the row list.
        for (InitDataSummary s : summaries) {
            stats = new StorageStats();
            stats.count = s.num;
            // Summary sizes arrive in 1024-byte units, and shifting left by 10 multiplies by 1024
            // so the tracker gets bytes, the same scale the client path stores from
            // com.tencent.transfer.ui.transfer.TransferItem. For example, a totalSize of 2048 becomes 2,097,152.
            stats.size = s.totalSize << 10;
            // Entries are keyed by the converted type, so two summaries that convert to the same
            // type leave only the last one.
            summaryByType.put(TypeUtil.converDataType(s.dataType), stats);
        }
        this.progressTracker = new ProgressTracker(summaryByType);
        // Built after the list is final, so each key points at the row object the adapter
        // displays.
        itemByType = new HashMap<UTransferDataType, TransferItem>();
        for (TransferItem i : itemList) {
            itemByType.put(i.dataType, i);
        }
    }

    /**
     * Sorts in place with ItemComparator; both builders call it before handing the list to the
     * adapter.
     */
    private void sortItems(List<TransferItem> itemList) {
        Collections.sort(itemList, new ItemComparator(this));
    }

    /**
     * Consumes BACK and HOME so these keys cannot close the screen during a transfer; other keys
     * get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null gets the loading icon, contacts and contact photos share one icon, and any other
     * unlisted type gets the unknown icon.
     */
    private static int getDataTypeIcon(UTransferDataType type) {
        if (type == null)
            return R.drawable.loading_phone_on;
        int iconId = R.drawable.transmit_icon_contact_nor;
        switch (type) {
            case TRANSFER_VIDEO:
                iconId = R.drawable.transmit_icon_video_nor;
                break;
            case TRANSFER_SMS:
                iconId = R.drawable.transmit_icon_sms_nor;
                break;
            case TRANSFER_MUSIC:
                iconId = R.drawable.transmit_icon_music_nor;
                break;
            case TRANSFER_CALLLOG:
                iconId = R.drawable.transmit_icon_calllog_nor;
                break;
            case TRANSFER_CALENDAR:
                iconId = R.drawable.transmit_icon_canlendar_nor;
                break;
            case TRANSFER_CONTACT:
                // fall through
            case TRANSFER_CONTACT_PHOTO:
                iconId = R.drawable.transmit_icon_contact_nor;
                break;
            case TRANSFER_PHOTO:
                iconId = R.drawable.transmit_icon_photo_nor;
                break;
            case TRANSFER_SOFTWARE:
                iconId = R.drawable.transmit_icon_software_nor;
                break;
            case TRANSFER_WECHAT_FILE:
                iconId = R.drawable.transmit_icon_wechat_nor;
                break;
            default:
                iconId = R.drawable.transmit_icon_unknown_nor;
                break;
        }
        return iconId;
    }

    /**
     * Stops the mode's animations, sorts the finished types into info and app, and starts one of
     * three follow-up activities. On the new phone, info wins and leads to ImportingActivity. Apps
     * alone go to DownloadAppActivity when TApplication.enabled is set and apps were not
     * auto-installed, and to AppRecommendActivity otherwise. Every other case, including every
     * old-phone result, goes to AppRecommendActivity. For example, contact plus software on the
     * new phone opens ImportingActivity with INTENT_EXTRA_TRANSFER_APP true.
     */
    void navigateToResult(TransferStatusMsg arg) {
        if (!is5gMode) {
            // These views are only assigned in onCreate's non-5G branch, which is why the mode
            // check must guard them.
            this.bgBlockLayout.clearAnimation();
            this.speedBlockView.clearAnimation();
            this.treeView.clearAnimation();
            this.treeFrontView.clearAnimation();
            this.birdAnimView.clearAnimation();
        }else{
            bg5gAnimView.cancelAnimation();
            anim5gView.cancelAnimation();
        }

        new StringBuilder("DEST  : ").append(arg.getDestPlatform());
        List<TransferResult> resultList = arg.getResult();
        boolean transferedInfo = false;
        boolean transferedApp = false;
        // A photo counts as info only when HeifConversionQueue is still converting. Once
        // info is set, it takes priority over app in the routing below.
        for (TransferResult result : resultList) {
            UTransferDataType dataType = result.getDataType();
            if (dataType == UTransferDataType.TRANSFER_CONTACT
                    || dataType == UTransferDataType.TRANSFER_SMS
                    || dataType == UTransferDataType.TRANSFER_CALLLOG
                    || dataType == UTransferDataType.TRANSFER_CALENDAR) {
                transferedInfo = true;
            } else if (dataType == UTransferDataType.TRANSFER_SOFTWARE) {
                transferedApp = true;
            } else if (dataType == UTransferDataType.TRANSFER_PHOTO) {
                if (HeifConversionQueue.getInstance().isRunning()) {
                    transferedInfo = true;
                }
            }
        }

        // Every branch adds the result message and the TransferState from buildResultInfo; the
        // role and auto-app flags vary by target.
        Intent intent = new Intent();
        if (isNewPhone) {
            if (transferedInfo) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", arg);
                bundle.putBoolean("INTENT_EXTRA_TRANSFER_APP", transferedApp);
                bundle.putBoolean("INTENT_EXTRA_IS_AUTO_APP", isAutoApp);
                bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
                intent.putExtras(bundle);
                intent.setClass(this, ImportingActivity.class);
            } else if (transferedApp) {
                new StringBuilder("sTransferSoftFastMode　：　").append(TApplication.enabled);
                new StringBuilder("isAutoApp　：　").append(isAutoApp);
                if (TApplication.enabled && !isAutoApp) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", arg);
                    bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                    bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
                    intent.putExtras(bundle);
                    intent.setClass(this, DownloadAppActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", arg);
                    bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                    bundle.putBoolean("INTENT_EXTRA_IS_AUTO_APP", isAutoApp);
                    bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
                    intent.putExtras(bundle);
                    intent.setClass(this, AppRecommendActivity.class);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", arg);
                bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
                intent.putExtras(bundle);
                intent.setClass(this, AppRecommendActivity.class);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", arg);
            bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
            bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
            intent.putExtras(bundle);
            intent.setClass(this, AppRecommendActivity.class);
        }
        // Finishing after starting the next activity takes this screen off the back stack, and the
        // next screen slides in from the bottom.
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.in_bottom, R.anim.activity_stay);
        this.finish();
    }

    /**
     * Packs the 5G flag, the timings and the combined photo and video size for the result screens;
     * for example, a video totalSize of 3000 and a photo totalSize of 500 give a size of 3500, in
     * summary units.
     */
    private TransferState buildResultInfo() {
        TransferState info = new TransferState();
        info.isAp5G = is5gMode;
        info.elapsedMillis = elapsedMillis;
        info.totalTime = totalTime;
        info.size = videoTotalSize + photoTotalSize;
        return info;
    }

    /**
     * Returns an empty string for null or any unlisted type, so such rows have no label.
     */
    private String getDataTypeLabel(UTransferDataType type) {
        String label = "";
        if (type == null)
            return label;
        switch (type) {
            case TRANSFER_CONTACT:
                label = this.getString(R.string.contact);
                break;
            case TRANSFER_VIDEO:
                label = this.getString(R.string.video);
                break;
            case TRANSFER_SMS:
                label = this.getString(R.string.sms);
                break;
            case TRANSFER_PHOTO:
                label = this.getString(R.string.picture);
                break;
            case TRANSFER_MUSIC:
                label = this.getString(R.string.music);
                break;
            case TRANSFER_CALLLOG:
                label = this.getString(R.string.callLog);
                break;
            case TRANSFER_CALENDAR:
                label = this.getString(R.string.cal);
                break;
            case TRANSFER_SOFTWARE:
                label = this.getString(R.string.software);
                break;
            case TRANSFER_CONTACT_PHOTO:
                label = this.getString(R.string.shift_contact_photo);
                break;
            case TRANSFER_WECHAT_FILE:
                label = this.getString(R.string.wechat_file);
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * Reports leaving the page only while a transfer is running, with a different count for each
     * role.
     */
    @Override
    protected void onStop() {
        if (this.transferring) {
            if (this.isNewPhone) {
                // 新手机传输中离开页面
                StatReporter.reportCount(90233);
            } else {
                // 老手机传输中离开页面
                StatReporter.reportCount(90234);
            }
        }
        super.onStop();
    }

    /**
     * Re-registers on every start, so the singleton logic reports to this instance whenever the
     * screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.transferLogic != null) {
            this.transferLogic.setObserver(this);
        }
    }

    /**
     * Unregistering before super.onDestroy pairs with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(this.closeDialogReceiver);
        super.onDestroy();
    }

    /**
     * Handler.dispatchMessage calls handleMessage right away on the caller's thread, without
     * queueing, which is why ActivityHandler moves status work to the UI thread itself.
     */
    @Override
    public void notifyMessage(Message msg) {
        handler.dispatchMessage(msg);
    }

    /**
     * On the server side it returns a fixed list of five types and ignores the input list. On the
     * client side it builds one argument per selected item, and an empty or null list gives an
     * empty result. Sizes are passed in 1024-byte units, cut to int: 5,242,880 bytes becomes 5120.
     * The last flag is true for items that are not auto.
     */
    static List buildTransferArgs(List list, boolean isServer) {
        List<TransferArgs> argsList = new ArrayList<TransferArgs>();
        // The server list is built in the order video, music, photo, software, WeChat files, each
        // with the same server flags.
        if (isServer) {
            TransferArgs photoArgs = new TransferArgs(UTransferDataType.TRANSFER_PHOTO);
            photoArgs.setServerArgs(true, false);
            TransferArgs videoArgs = new TransferArgs(UTransferDataType.TRANSFER_VIDEO);
            videoArgs.setServerArgs(true, false);
            TransferArgs musicArgs = new TransferArgs(UTransferDataType.TRANSFER_MUSIC);
            musicArgs.setServerArgs(true, false);
            TransferArgs softwareArgs = new TransferArgs(UTransferDataType.TRANSFER_SOFTWARE);
            softwareArgs.setServerArgs(true, false);
            TransferArgs wechatArgs = new TransferArgs(UTransferDataType.TRANSFER_WECHAT_FILE);
            wechatArgs.setServerArgs(true, false);
            argsList.add(videoArgs);
            argsList.add(musicArgs);
            argsList.add(photoArgs);
            argsList.add(softwareArgs);
            argsList.add(wechatArgs);
        } else if (list != null && list.size() != 0) {
            for (com.tencent.transfer.ui.transfer.TransferItem di : (List<com.tencent.transfer.ui.transfer.TransferItem>) list) {
                TransferArgs args = new TransferArgs(di.getType());
                if (di.getItems() != null && di.getItems().size() != 0) {
                    // Each media item is put into the fields of a ContactEntry: number holds the
                    // name, name holds the path and email holds the package name.
                    ArrayList<ContactEntry> entries = new ArrayList<ContactEntry>();
                    for (AlbumBucket bucket : di.getItems()) {
                        for (MediaItem media : bucket.items) {
                            ContactEntry entry = new ContactEntry();
                            entry.number = media.name;
                            entry.name = media.path;
                            entry.email = media.packageName;
                            new StringBuilder("mDisplayName : ").append(StringUtil.nullToEmpty(entry.number))
                                    .append("  mPath : ").append(StringUtil.nullToEmpty(entry.name)).append(" mAlias : ")
                                    .append(StringUtil.nullToEmpty(entry.email));
                            entries.add(entry);
                        }
                    }
                    // The first flag says whether per-item entries are attached; the branch below
                    // sends false and null.
                    args.setClientArgs(true, entries, di.getData().count, (int) (di.getData().size / 1024L), !di.isAuto());
                } else {
                    new StringBuilder("TYPE : ").append(di.getType()).append("     NUM : ").append(di.getData().count)
                            .append(" Size: ").append(di.getData().size / 1024L);
                    args.setClientArgs(false, null, di.getData().count, (int) (di.getData().size / 1024L), !di.isAuto());
                }
                new StringBuilder("TYPE : ").append(di.getType()).append("     NUM : ").append(di.getData().count)
                        .append(" Size: ").append(di.getData().size / 1024L).append(" isAuto : ").append(di.isAuto());
                argsList.add(args);
            }
        }
        return argsList;
    }

    /**
     * Creates a dialog only when none is currently showing; it cannot be cancelled by a touch
     * outside or by the back key.
     */
    static void showProgressDialog(ShiftingActivity activity, String message) {
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.progressDialog = DialogUtil.createProgressDialog(activity, message, true, false);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.setCancelable(false);
        }
    }

    /**
     * Processes one status message on the UI thread. TRANSFER_INIT_END builds or updates the rows
     * and sets the progress bar scale. Begin, transferring and end messages update the row state,
     * the tracker and the timings. TRANSFER_ALL_END tears the transfer down and routes to the
     * result. Every message, including unhandled statuses, ends with a speed and progress refresh.
     */
    static void handleStatusMessage(ShiftingActivity activity, TransferStatusMsg msg) {
        new StringBuilder("msg : ").append(msg.getStatus()).append(" type : ").append(msg.getDataType());
        switch (msg.getStatus()) {
            case TRANSFER_INIT_END:
                activity.startTime = System.currentTimeMillis();
                if (msg.getDataSummaries() != null) {
                    // If rows were prepared from the local selection, only the refusals are
                    // applied; otherwise the rows are created from the summaries.
                    if (activity.itemList != null && activity.itemList.size() != 0) {
                        activity.markRefusedTypes(msg.getDataSummaries());
                    } else {
                        activity.initItemsFromSummaries(msg.getDataSummaries());
                    }
                    // Stores the raw video and photo totals for the statistics and the result
                    // size, and updates isAutoApp from the software tag.
                    for (InitDataSummary s : msg.getDataSummaries()) {
                        switch (s.dataType) {
                            case DATATYPE_VIDEO:
                                activity.videoTotalSize = s.totalSize;
                                break;
                            case DATATYPE_PHOTO:
                                activity.photoTotalSize = s.totalSize;
                                break;
                            case DATATYPE_SOFTWARE:
                                activity.isAutoApp = s.tag == 1;
                                new StringBuilder("isAutoApp   :  ").append(activity.isAutoApp);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // With no tracker or unknown sizes, the bar shows a running animation on a 0–100
                // scale; otherwise the 10000 scale gives progress in steps of 0.01%.
                if (activity.progressTracker == null || activity.progressTracker.isSizeUnknown()) {
                    activity.progressBar.setMax(100);
                    activity.progressBar.beginAnimation();
                } else {
                    activity.progressBar.setMax(10000);
                }
                break;
            // Updates the row's current index and file type, then feeds the tracker by bytes or by
            // count depending on the type's kind.
            case TRANSFER_DATA_TRANSFERRING: {
                activity.transferring = true;
                if (activity.itemByType != null) {
                    TransferItem item = activity.itemByType.get(msg.getDataType());
                    if (item != null) {
                        new StringBuilder("TRANSFER_DATA_TRANSFERRING : ").append(item.dataType).append("  currentIndex : ")
                                .append(msg.getCurrentIndex()).append(" currentSize : ")
                                .append(msg.getCurrentSize());
                        item.current = msg.getCurrentIndex();
                        item.fileType = msg.getFileType();
                        item.state = 2;
                        activity.listAdapter.notifyDataSetChanged();
                    }
                }
                if (activity.progressTracker != null) {
                    // 单位为2时按大小计算进度，否则按数量计算
                    if (ProgressTracker.typeKind(msg.getDataType()) == 2) {
                        activity.progressTracker.updateProgress(msg.getDataType(), msg.getCurrentSize());
                    } else {
                        activity.progressTracker.updateProgress(msg.getDataType(), msg.getCurrentIndex());
                    }
                }
                break;
            }
            case TRANSFER_DATA_BEGIN: {
                // Scrolls only when the type changes, to the first row of that type; the scroll is
                // posted to the list view.
                if (activity.currentType != msg.getDataType() && activity.itemList != null) {
                    for (int index = 0; index < activity.itemList.size(); index++) {
                        if (activity.itemList.get(index).dataType == msg.getDataType()) {
                            new StringBuilder("SET SELECTION : ").append(msg.getDataType()).append("  ").append(index);
                            activity.transferList.post(new ScrollToPositionRunnable(activity, index));
                            break;
                        }
                    }
                }
                activity.currentType = msg.getDataType();
                if (activity.itemByType != null) {
                    TransferItem item = activity.itemByType.get(msg.getDataType());
                    if (item != null) {
                        new StringBuilder("DATA_BEGIN : ").append(item.dataType);
                        item.state = 2;
                        activity.listAdapter.notifyDataSetChanged();
                        // Moves the tracker on to the type that is starting and posts a UI update;
                        // this is skipped when there is no tracker.
                        if (activity.progressTracker != null) {
                            activity.progressTracker.advance(item.dataType);
                            UiThread.runOnUiThread(new TransferStartRunnable(activity));
                        }
                        switch (item.dataType) {
                            case TRANSFER_VIDEO:
                                activity.videoStartTime = System.currentTimeMillis();
                                break;
                            case TRANSFER_PHOTO:
                                activity.photoStartTime = System.currentTimeMillis();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            // Marks the row finished. For video and photo it reports the total size and the
            // duration; for example, start 10000 and end 25000 send "<total>|15000". Which count
            // is used depends on the session id: 0 and 1 have their own counts, and any other id
            // reports nothing.
            case TRANSFER_DATA_END: {
                if (activity.itemByType != null) {
                    TransferItem item = activity.itemByType.get(msg.getDataType());
                    if (item != null) {
                        item.state = 4;
                        new StringBuilder("DATA END : ").append(item.dataType).append("  transfer : ")
                                .append(msg.getTransferNum());
                        activity.listAdapter.notifyDataSetChanged();
                        switch (item.dataType) {
                            case TRANSFER_VIDEO: {
                                activity.videoEndTime = System.currentTimeMillis();
                                long duration = activity.videoEndTime - activity.videoStartTime;
                                int mode = ApConnectManager.getInstance().getSessionId();
                                if (mode == 0) {
                                    StatReporter.reportString(90923, activity.videoTotalSize + "|" + duration);
                                } else if (mode == 1) {
                                    StatReporter.reportString(90922, activity.videoTotalSize + "|" + duration);
                                }
                                break;
                            }
                            case TRANSFER_PHOTO: {
                                activity.photoEndTime = System.currentTimeMillis();
                                long duration = activity.photoEndTime - activity.photoStartTime;
                                int mode = ApConnectManager.getInstance().getSessionId();
                                if (mode == 0) {
                                    StatReporter.reportString(90925, activity.photoTotalSize + "|" + duration);
                                } else if (mode == 1) {
                                    StatReporter.reportString(90924, activity.photoTotalSize + "|" + duration);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // This runs inside the itemByType check, so without a type index the tracker
                    // is not synced on end messages.
                    if (activity.progressTracker != null) {
                        activity.progressTracker.syncType(msg.getDataType());
                        UiThread.runOnUiThread(new TransferEndRunnable(activity));
                    }
                }
                break;
            }
            // Clears the loader cache, closes any progress dialog, records totalTime, then routes
            // to the result right away or, in 5G mode, stores the message. Finally the hotspot
            // connection is cancelled.
            case TRANSFER_ALL_END:
                activity.transferring = false;
                TransferDataLoader.getInstance(activity).clearCache();
                if (!activity.isFinishing()) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                activity.totalTime = System.currentTimeMillis() - activity.startTime;
                // 5G模式下先保存结果，普通模式直接跳转
                if (activity.is5gMode) {
                    activity.pendingResult = true;
                    activity.finalMessage = msg;
                } else {
                    activity.navigateToResult(msg);
                }
                // Outcome statistics are reported only by the new phone in 5G mode: one count for
                // success and another for any other final result.
                if (msg != null && msg.getFinalResult() == UTransferRes.TRANSFER_SUCC && activity.is5gMode) {
                    if (!activity.isClientMode) {
                        StatReporter.reportCount(91335);
                    }
                } else if (msg != null && msg.getFinalResult() != UTransferRes.TRANSFER_SUCC && activity.is5gMode
                        && !activity.isClientMode) {
                    StatReporter.reportCount(91336);
                }
                ApConnectManager.getInstance().cancelConnect(new HotspotHelper(activity));
                break;
            default:
                break;
        }
        // Uses the current speed when the message carries speed data, otherwise 0, and posts the
        // display refresh for every status.
        long speed = msg.getTransferSpeedArg() != null ? msg.getTransferSpeedArg().currentSpeed : 0L;
        if (msg.getTransferSpeedArg() != null) {
            msg.getTransferSpeedArg();
        }
        UiThread.runOnUiThread(new ProgressUpdateRunnable(activity, speed));
    }

    /**
     * Builds a 6-second linear flight for the view. It starts 600 pixels left of the screen and
     * ends at the right edge, each end at a random height in [0, sizePx). BezierEvaluator gets two
     * random points, one from each randomPoint type. Each call makes a new path, and the listeners
     * move the view and handle the end.
     */
    static ValueAnimator createBirdAnimator(ShiftingActivity activity, View view) {
        BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2), randomPoint(1));
        Random random = new Random();
        int startY = random.nextInt(sizePx);
        int endY = random.nextInt(sizePx);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(-600.0f, startY),
                new PointF(ScreenUtils.getScreenWidth(), endY));
        animator.setTarget(view);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new MoveViewUpdateListener(activity, view));
        animator.addListener(new AnimationEndListener(activity));
        animator.setDuration(6000);
        return animator;
    }

    /**
     * Forwards logic messages while the activity is still alive; once the weak reference is
     * cleared, messages are ignored.
     */
    static final class ActivityHandler extends Handler {
        private WeakReference<ShiftingActivity> activityRef;

        ActivityHandler(ShiftingActivity activity) {
            this.activityRef = new WeakReference<ShiftingActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg == null)
                return;

            ShiftingActivity activity = this.activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case MSG_START_MOVE_BIRD:
                    // Starts a new random flight for the normal-mode bird view.
                    ShiftingActivity.createBirdAnimator(activity, activity.birdAnimView).start();
                    break;
                case MSG_SEND_RESULT:
                    // Moves the status work onto the UI thread, whichever thread called
                    // notifyMessage.
                    activity.runOnUiThread(new TransferStatusRunnable(this, activity, msg));
                    break;
                default:
                    break;
            }
        }
    }

    static int selectIndex = 1000;

    // sizePx为100dp对应的像素值
    private final static int sizePx = ScreenUtils.dpToPx(100f);

    /**
     * Returns a random point with x in [0, screen width). Type 1 keeps y in the lower half of the
     * band: with sizePx 300, y falls in [150, 300). Type 2 uses the full band, and any other type
     * leaves y at 0.
     */
    private static PointF randomPoint(int type) {
        PointF pt = new PointF();
        Random random = new Random();
        // x在屏幕宽度范围内随机
        pt.x = random.nextInt(ScreenUtils.getScreenWidth());

        if (type == 1) {
            // y在[sizePx/2, sizePx)之间随机
            pt.y = random.nextInt(sizePx / 2) + sizePx / 2;
        } else if (type == 2) {
            // y在[0, sizePx)之间随机
            pt.y = random.nextInt(sizePx);
        }

        return pt;
    }
}
