/*
 * Shows the progress page of a phone-to-phone data transfer and moves to the next page when it
 * ends. onCreate picks the server or client transfer logic singleton by whether this is the new
 * phone, registers this activity as its observer and, in a runnable posted to the decor view,
 * starts the transfer with arguments from buildTransferArgs. The logic's messages arrive through
 * notifyMessage, pass through ShiftHandler to the UI thread and are applied in handleStatusMsg,
 * which keeps the TransferItem rows, the itemsByType lookup and the TimeAndSpeedCalculator in
 * step. Meanwhile one of two animation sets runs: a scrolling scene with the bird view, or a 5G
 * Lottie scene, in which case the result page waits for the fly animation to end. goToResultPage
 * stops the animations, picks the next activity from the transferred types and finishes this one.
 */
package com.tencent.transfer.ui.module.shift;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.qqpim.utils.ScreenUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.apprecommend.AppRecommendActivity;
import com.tencent.transfer.apps.model.TransferProgressInfo;
import com.tencent.transfer.common.config.TransferConfig;
import com.tencent.transfer.connlogic.ConnectionManager;
import com.tencent.transfer.connlogic.UserActionController;
import com.tencent.transfer.sdk.access.ICommonTransferLogic;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.InitDataSummary;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.TypeUtil;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.logic.BackgroundAttacher;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;
import com.tencent.transfer.sdk.logic.ServerTransferLogic;
import com.tencent.transfer.services.dataprovider.access.TransferFileInfo;
import com.tencent.transfer.services.dataprovider.media.dataProcess.PhotoDecodeManager;
import com.tencent.transfer.settings.TransferSettings;
import com.tencent.transfer.stats.StatsReporter;
import com.tencent.transfer.ui.DownloadAppActivity;
import com.tencent.transfer.ui.ImportingActivity;
import com.tencent.transfer.ui.ResourcePackActivity;
import com.tencent.transfer.ui.ResourcePackActivityV1;
import com.tencent.transfer.ui.component.DataFileEntry;
import com.tencent.transfer.ui.component.DataGroup;
import com.tencent.transfer.ui.logic.ShiftDataItem;
import com.tencent.transfer.ui.logic.TransferStateHelper;
import com.tencent.transfer.ui.module.shift.adapter.TransferItem;
import com.tencent.transfer.ui.module.shift.adapter.TransferListAdapter;
import com.tencent.transfer.ui.module.shift.component.ContentProgressBar;
import com.tencent.transfer.ui.module.shift.util.PointEvaluator;
import com.tencent.transfer.ui.module.shift.util.TimeAndSpeedCalculator;
import com.tencent.transfer.ui.module.shiftresult.FinishActivity;
import com.tencent.transfer.ui.util.DialogUtils;
import com.tencent.transfer.ui.util.UiThreadHelper;
import com.tencent.wscl.wslib.platform.BaseActivity;
import com.tencent.wscl.device.LogUtil;
import com.tencent.wscl.wslib.platform.StringUtil;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ShiftingActivityV1 extends BaseActivity implements ILogicObsv {

    /**
     * Vertical span in pixels for the bird's random flight heights; randomPoint uses half of it as
     * the lower bound for type 1 points.
     */
    private static final int randomRange = ScreenUtil.dip2px(100.0f);

    private LinearLayout bgBlock;
    private ImageView treeImage;
    private ImageView treeFrontImage;
    private View speedBlock;
    ContentProgressBar progressBar;
    TextView speedNumText;
    TextView speedUnitText;
    TextView timeTitleText;
    TextView minuteNumText;
    TextView secondNumText;
    TextView minuteUnitText;
    TextView secondUnitText;
    TextView label5gText;
    ListView transferList;
    /**
     * Built together with the rows. handleStatusMsg feeds it progress per type and asks it whether
     * real progress can be computed.
     */
    TimeAndSpeedCalculator timeSpeedCalculator;
    TransferListAdapter transferAdapter;
    /**
     * Set once in onCreate: the server singleton on the new phone, the client singleton otherwise.
     * Both cancel listeners and the posted start call use it.
     */
    ICommonTransferLogic transferLogic = null;
    private LottieAnimationView birdAnimView;
    LottieAnimationView flyAnim5gView, bgAnim5gView;
    TextView cancelText = null;
    View closeView;
    TextView tipsText;
    /**
     * Selected items from the resource pack page. On the sender it drives both the rows and the
     * transfer arguments. When it is missing it is replaced by an empty list, so loops over it
     * still run.
     */
    List<ShiftDataItem> dataList = null;
    private ProgressDialog waitingDialog = null;
    /**
     * Carries the tip, flight and status messages; see ShiftHandler for why it holds the activity
     * only weakly.
     */
    final Handler handler = new ShiftHandler(this);
    static int defaultInterval = 1000;
    /**
     * Rows shown in the list, sorted by data type ordinal. They are built once, from dataList on
     * the sender or from the first init summaries on the receiver.
     */
    List<TransferItem> transferItems = null;
    /**
     * Maps each row's data type to its row so status messages can update state in place. It is
     * rebuilt from transferItems whenever the rows are built and is null until then, which is why
     * the status cases check it.
     */
    private HashMap<UTransferDataType, TransferItem> itemsByType;
    boolean isNewPhone = false;
    /**
     * Set to the opposite of isNewPhone when the intent has extras; without extras both stay
     * false. It gates the 5G intent flags, the upfront rows and several stats reports.
     */
    boolean isSender = false;
    /**
     * Set on every TRANSFER_DATA_TRANSFERRING message and cleared at TRANSFER_ALL_END; onStop
     * reads it.
     */
    boolean transferring;
    /**
     * Last type reported by TRANSFER_DATA_BEGIN, used so the list scrolls only when the type
     * changes.
     */
    private UTransferDataType currentDataType = UTransferDataType.TRANSFER_NONE;
    /**
     * On the sender this comes from the intent; on the new phone onCreate overwrites it from
     * TransferSettings. It chooses the animation set, the high speed label, deferred navigation
     * and several stats reports.
     */
    boolean is5g = false;
    private boolean exist5gMode = false;
    /**
     * One-shot guards: the follow-up listener of each 5G animation is installed only on that
     * animation's first end.
     */
    private boolean bgLoopStarted = false;
    private boolean flyLoopStarted = false;
    /**
     * Set in 5G mode by TRANSFER_ALL_END together with finalMsg; the fly animation's end listener
     * reads both to open the result page.
     */
    boolean pendingResult = false;
    boolean pendingFlag = false;
    /**
     * Taken in onCreate when the first tip is scheduled; TRANSFER_ALL_END subtracts it to get
     * totalElapsed.
     */
    long startTimeMs;
    long elapsedMs;
    TransferStatusMsg finalMsg;
    /**
     * Reused by updateSpeedDisplay, which limits it to one fraction digit before each use.
     */
    NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Registered for the close-system-dialogs broadcast in onCreate and unregistered in onDestroy;
     * it only logs.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("ShiftingActivityV1", "close system dialogs");
        }
    };

    /**
     * The close icon gets its own listener that makes the same cancelTransfer(0) call, so both
     * controls act alike.
     */
    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            transferLogic.cancelTransfer(0);
        }
    };
    /**
     * Read from the intent and passed through to every next page.
     */
    private boolean wifiOpen;

    /**
     * Passed only to the server logic.
     */
    private boolean receiveFromIos;
    /**
     * Starts from the intent and is overwritten by the software summary's tag at
     * TRANSFER_INIT_END. It steers the software branch of goToResultPage.
     */
    private boolean autoApp = false;

    /**
     * Wall time from onCreate to TRANSFER_ALL_END, passed to the result page through the status
     * message and TransferResultInfo.
     */
    private long totalElapsed;

    /**
     * Total size taken from the calculator. It is reset whenever rows are rebuilt and copied onto
     * the final message for the result page.
     */
    private long totalSize = 0;

    /**
     * Summary sizes and begin and end times for photos and videos; TRANSFER_DATA_END combines them
     * into the photo and video timing reports.
     */
    private long videoSize;
    private long photoSize;
    private long videoStartTime;
    private long videoEndTime;
    private long photoStartTime;
    private long photoEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        new BackgroundAttacher().attachBackground(getApplicationContext());

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The checked list is read from a static field of the resource pack activity that
            // matches the current environment type; the bundle itself carries only flags.
            if (TransferConfig.getInstance().getEnvType() == TransferConfig.EnvType.TEST_A) {
                dataList = ResourcePackActivityV1.checkedDataList;
            } else {
                dataList = ResourcePackActivity.checkedDataList;
            }

            if (dataList == null) {
                LogUtil.e("ShiftingActivityV1", "checkdataList=null");
                dataList = new ArrayList<>();
            }

            wifiOpen = bundle.getBoolean("INTENT_EXTRA_IS_WIFI_OPEN", false);
            isNewPhone = bundle.getBoolean("INTENT_EXTRA_IS_NEW_PHONE");
            // The two roles are exact opposites: the new phone receives and uses the server logic,
            // and the other phone sends and uses the client logic.
            isSender = !isNewPhone;
            autoApp = bundle.getBoolean("INTENT_EXTRA_IS_AUTO_APP");
            receiveFromIos = bundle.getBoolean("INTENT_EXTRA_IS_RECEIVE_FROM_IOS", false);
            // Only the sender takes the 5G flags from the intent. On the new phone is5g stays
            // false here and is set from TransferSettings below.
            if (isSender) {
                is5g = bundle.getBoolean("INTENT_EXTRA_AP_5G", false);
                exist5gMode = bundle.getBoolean("INTENT_EXTRA_EXIST_MODE_5G", false);
            }
        } else {
            dataList = new ArrayList<>();
            LogUtil.i("ShiftingActivityV1", "bundle == null");
        }

        if (isNewPhone) {
            transferLogic = ServerTransferLogic.getInstance(getApplicationContext());
        } else {
            transferLogic = ClientTransferLogic.getInstance(getApplicationContext());
        }
        totalSize = 0;

        // Each logic singleton gets its 5G mode before the observer is set and before the transfer
        // starts.
        if (transferLogic instanceof ServerTransferLogic) {
            ((ServerTransferLogic) transferLogic).setReceiveFromIos(receiveFromIos);
            is5g = TransferSettings.getInstance(SdkGlobals.appContext).is5gEnabled();
            ((ServerTransferLogic) transferLogic).set5gMode(is5g);

        } else {
            ((ClientTransferLogic) transferLogic).set5gMode(is5g);
        }

        // The observer is registered before the posted start call runs. onStart registers it again
        // after every restart.
        transferLogic.setObserver(this);
        registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        setContentView(R.layout.activity_shifting);

        cancelText = (TextView) findViewById(R.id.cancel);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        closeView = findViewById(R.id.iv_close);

        speedNumText = (TextView) findViewById(R.id.speed_num);
        speedUnitText = (TextView) findViewById(R.id.speed_unit);

        timeTitleText = (TextView) findViewById(R.id.time_title);
        minuteNumText = (TextView) findViewById(R.id.time_minute_num);
        secondNumText = (TextView) findViewById(R.id.time_second_num);
        minuteUnitText = (TextView) findViewById(R.id.time_minute_unit);
        secondUnitText = (TextView) findViewById(R.id.time_second_unit);
        label5gText = (TextView) findViewById(R.id.transfer_5g_label);

        // The cancel text differs only by role; both texts trigger the same cancel call.
        if (isNewPhone) {
            cancelText.setText(getString(R.string.shifting_server_cancel_confirm));
        } else {
            cancelText.setText(getString(R.string.shifting_client_cancel_confirm));
        }

        cancelText.setOnClickListener(cancelClickListener);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferLogic.cancelTransfer(0);
            }
        });

        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Posting to the decor view defers the start until onCreate has returned. By then the
        // list, the animations and, on the sender, the rows and itemsByType exist for the first
        // status messages. buildTransferArgs receives isNewPhone as its second argument.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                transferLogic.startTransfer(buildTransferArgs(dataList, isNewPhone));
            }
        });

        if (is5g) {
            findViewById(R.id.high_speed_label).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.high_speed_label).setVisibility(View.GONE);
        }

        // Receiver-side 5G sessions are counted here and again at TRANSFER_ALL_END with a success
        // or a failure report.
        if (!isSender && is5g) {
            StatsReporter.report(91334);
        }

        flyAnim5gView = (LottieAnimationView) findViewById(R.id.lottie_5g_anim_view);
        flyAnim5gView.setImageAssetsFolder("transfer/");
        bgAnim5gView = (LottieAnimationView) findViewById(R.id.lottie_5g_bg_anim_view);
        bgAnim5gView.setImageAssetsFolder("transfer/");
        birdAnimView = (LottieAnimationView) findViewById(R.id.animation_view);
        birdAnimView.setImageAssetsFolder("transfer/");

        // Exactly one animation set is started; stopAnimations uses the same is5g branch to know
        // which views were set up.
        if (is5g) {
            start5gAnimation();
        } else {
            startNormalAnimation();
        }

        transferList = (ListView) findViewById(R.id.transfer_list);
        progressBar = (ContentProgressBar) findViewById(R.id.progress_bar);

        progressBar.setProgressListener(new ContentProgressBar.ProgressInitConfirmListener() {
            @Override
            public void onConfirm() {
                LogUtil.i("ShiftingActivityV1", "PROGRESS IS CONFIRM..");
            }
        });

        // Only the sender knows its rows up front; the receiver builds them from the first
        // TRANSFER_INIT_END summaries.
        if (isSender && dataList != null) {
            initTransferItems();
        }

        if (isSender) {
            StatsReporter.report(90828);
        } else {
            StatsReporter.report(90829);
        }

        {
            // Starts the alternating tip loop with count 1 and the first tip, three seconds from
            // now.
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = 1;
            msg.obj = "\u8bf7\u4fdd\u6301\u5c06\u4e24\u4e2a\u624b\u673a\u5c3d\u91cf\u9760\u8fd1\uff0c\u4fdd\u8bc1\u8fde\u63a5\u901a\u7545";
            startTimeMs = System.currentTimeMillis();
            handler.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * Builds the sender's rows and the calculator input from dataList. Software marked auto gets
     * neither a row nor a calculator entry. Row counts and the calculator's num and size all come
     * from each item's countInfo. For example, items for photos and contacts yield two rows sorted
     * by type ordinal and a two-entry calculator map.
     */
    private void initTransferItems() {

        transferItems = new ArrayList<>();
        HashMap<UTransferDataType, TransferProgressInfo> numsMap = new HashMap<>();
        totalSize = 0;
        if (dataList != null) {
            for (ShiftDataItem dataItem : dataList) {
                if (dataItem.getDataType() == UTransferDataType.TRANSFER_SOFTWARE && dataItem.isAuto()) {
                    continue;
                }
                TransferItem item = new TransferItem(dataItem.getDataType(), getDataTypeName(dataItem.getDataType()),
                        getDataIconRes(dataItem.getDataType()), dataItem.getCountInfo().num);
                transferItems.add(item);
                TransferProgressInfo progressInfo = new TransferProgressInfo();
                progressInfo.num = dataItem.getCountInfo().num;
                progressInfo.size = dataItem.getCountInfo().size;
                numsMap.put(dataItem.getDataType(), progressInfo);
            }
        }

        sortItems(transferItems);
        // The adapter is created or refreshed on the UI thread; this sender path passes true as
        // its third argument and the summary path passes false.
        UiThreadHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (transferAdapter == null) {
                    transferAdapter = new TransferListAdapter(ShiftingActivityV1.this, transferItems, true);
                    transferList.setAdapter(transferAdapter);
                } else {
                    transferAdapter.notifyDataSetChanged();
                }
            }
        });

        // The calculator owns progress and total size; totalSize is read back from it rather than
        // summed here.
        timeSpeedCalculator = new TimeAndSpeedCalculator(numsMap);
        totalSize = timeSpeedCalculator.getTotalSize();

        // itemsByType is rebuilt last so it matches the final row list. A second row with the same
        // type would replace the first in the map.
        itemsByType = new HashMap<>();
        for (TransferItem item : transferItems) {
            itemsByType.put(item.dataType, item);
        }
    }

    /**
     * Marks each row whose summary carries a non-zero refuseCode with state 6 and removes that
     * type from the calculator. Refused types that have no row are only logged. It runs only when
     * rows already exist, so itemsByType is set by then; a null or empty list returns at once.
     */
    private void handleRefusedData(List<InitDataSummary> summaries) {
        if (null == summaries || summaries.size() == 0) {
            return;
        }
        for (InitDataSummary summary : summaries) {
            if (summary.refuseCode != 0) {
                LogUtil.e("ShiftingActivityV1", "REFUSED type : " + summary.dataType);
                TransferItem item = itemsByType.get(TypeUtil.converDataType(summary.dataType));
                if (item != null) {
                    item.state = 6;
                    // Each refused row posts its own refresh. The state is set before the post, so
                    // the refresh sees it.
                    UiThreadHelper.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            transferAdapter.notifyDataSetChanged();
                        }
                    });

                    if (timeSpeedCalculator != null) {
                        timeSpeedCalculator.removeType(TypeUtil.converDataType(summary.dataType));
                    }
                }
            }
        }
    }

    /**
     * Builds the receiver's rows from the init summaries, once: if rows already exist it returns
     * without changing anything. Unknown, none and contact photo types and summaries tagged 1 get
     * no row, but every summary still enters the calculator map built below. Summary totalSize is
     * multiplied by 1024 for the calculator, the inverse of the division by 1024 that
     * buildTransferArgs applies to countInfo sizes.
     */
    private void initItemsFromSummaries(List<InitDataSummary> summaries) {
        if (summaries == null) {
            return;
        }

        if (transferItems != null && transferItems.size() > 0) {
            return;
        }

        transferItems = new ArrayList<>();
        for (InitDataSummary summary : summaries) {
            UTransferDataType dataType = TypeUtil.converDataType(summary.dataType);

            if (dataType == UTransferDataType.TRANSFER_UNKNOWN ||
                dataType == UTransferDataType.TRANSFER_NONE ||
                dataType == UTransferDataType.TRANSFER_CONTACT_PHOTO ||
                summary.tag == 1) {
                continue;
            }
            TransferItem item = new TransferItem(dataType,
                    getDataTypeName(dataType), getDataIconRes(dataType), summary.num);
            transferItems.add(item);
        }

        sortItems(transferItems);

        UiThreadHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (transferAdapter == null) {
                    transferAdapter = new TransferListAdapter(ShiftingActivityV1.this, transferItems, false);
                    transferList.setAdapter(transferAdapter);
                } else {
                    transferAdapter.notifyDataSetChanged();
                }
            }
        });

        totalSize = 0;
        HashMap<UTransferDataType, TransferProgressInfo> numsMap = new HashMap<>();

        for (InitDataSummary summary : summaries) {
            TransferProgressInfo progressInfo = new TransferProgressInfo();
            progressInfo.num = summary.num;
            // For example, a summary totalSize of 2048 becomes 2097152 here. A later summary with
            // the same converted type replaces an earlier one in the map.
            progressInfo.size = summary.totalSize * 1024L;
            numsMap.put(TypeUtil.converDataType(summary.dataType), progressInfo);
        }

        timeSpeedCalculator = new TimeAndSpeedCalculator(numsMap);
        totalSize = timeSpeedCalculator.getTotalSize();

        itemsByType = new HashMap<>();
        for (TransferItem item : transferItems) {
            itemsByType.put(item.dataType, item);
        }
    }

    /**
     * Sorts in place by the enum declaration order of UTransferDataType, whatever the input order.
     * Ordinals are small and non-negative, so the subtraction cannot overflow.
     */
    private void sortItems(List<TransferItem> items) {
        Collections.sort(items, new Comparator<TransferItem>() {
            @Override
            public int compare(TransferItem lhs, TransferItem rhs) {
                return lhs.dataType.ordinal() - rhs.dataType.ordinal();
            }
        });
    }

    /**
     * Holds the activity through a WeakReference, so the delayed tip messages queued on it do not
     * keep a finished activity strongly reachable. Messages that arrive after the activity has
     * been collected are dropped.
     */
    static final class ShiftHandler extends Handler {

        private WeakReference<ShiftingActivityV1> activity;

        ShiftHandler(ShiftingActivityV1 activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg == null) {
                return;
            }

            final ShiftingActivityV1 activityV1 = activity.get();
            if (activityV1 == null) {
                return;
            }

            switch (msg.what) {
                // Every flight ends by sending what 1 again (see createFlyAnimator), so this case
                // keeps the bird flying until the activity finishes.
                case 1: {
                    activityV1.createFlyAnimator(activityV1.birdAnimView).start();
                    break;
                }
                case 9: {
                    // Status messages from the transfer logic are handled on the UI thread
                    final Message message = msg;
                    activityV1.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activityV1.handleStatusMsg((TransferStatusMsg) message.obj);
                        }
                    });
                    break;
                }
                case 2: {
                    // Alternates the two tips every three seconds
                    activityV1.tipsText.setText(msg.obj.toString());
                    Message rToastMsg = new Message();
                    rToastMsg.what = 2;
                    rToastMsg.arg1 = msg.arg1 + 1;
                    // arg1 counts up from 1. Even counts show the second tip and odd counts the
                    // tip first sent from onCreate, so the two alternate. The loop reschedules
                    // itself until onDestroy removes pending messages or the activity is cleared.
                    if (rToastMsg.arg1 % 2 == 0) {
                        rToastMsg.obj = "\u8bf7\u4e0d\u8981\u79bb\u5f00\u9875\u9762\u6216\u5207\u6362\u7f51\u7edc\uff0c\u5426\u5219\u4f20\u8f93\u53ef\u80fd\u4e2d\u65ad";
                    } else {
                        rToastMsg.obj = "\u8bf7\u4fdd\u6301\u5c06\u4e24\u4e2a\u624b\u673a\u5c3d\u91cf\u9760\u8fd1\uff0c\u4fdd\u8bc1\u8fde\u63a5\u901a\u7545";
                    }
                    sendMessageDelayed(rToastMsg, 3000);
                    break;
                }
            }
        }
    }

    ;

    /**
     * Sets up the non-5G scene. The 5G block is hidden and four views get endless linear translate
     * animations measured in their own width; then the bird view is configured and message 1
     * launches its first flight. The background and speed strips move from 0 to -0.499 of their
     * width, over 3000 ms and 500 ms, so each cycle shifts them just under half a width before
     * restarting. The tree images travel from +1.0 to -10.0 of their width over 1500 ms and 2500
     * ms, so the front trees cover the same distance more slowly.
     */
    private void startNormalAnimation() {

        findViewById(R.id.normal_anim_block).setVisibility(View.VISIBLE);
        findViewById(R.id.anim_5g_block).setVisibility(View.GONE);

        bgBlock = (LinearLayout) findViewById(R.id.bg_block);
        TranslateAnimation bgAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                -0.499f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        bgAnim.setDuration(3000);
        bgAnim.setRepeatCount(Animation.INFINITE);
        bgAnim.setInterpolator(new LinearInterpolator());
        bgAnim.setFillBefore(true);
        bgAnim.setFillAfter(true);
        bgBlock.startAnimation(bgAnim);

        treeImage = (ImageView) findViewById(R.id.tree);
        TranslateAnimation treeAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -10.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        treeAnim.setDuration(1500);
        treeAnim.setRepeatCount(Animation.INFINITE);
        treeAnim.setInterpolator(new LinearInterpolator());
        treeAnim.setFillBefore(true);
        treeAnim.setFillAfter(true);
        treeImage.startAnimation(treeAnim);

        treeFrontImage = (ImageView) findViewById(R.id.tree_front);
        TranslateAnimation treeFrontAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -10.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        treeFrontAnim.setDuration(2500);
        treeFrontAnim.setRepeatCount(Animation.INFINITE);
        treeFrontAnim.setInterpolator(new LinearInterpolator());
        treeFrontAnim.setFillBefore(true);
        treeFrontAnim.setFillAfter(true);
        treeFrontImage.startAnimation(treeFrontAnim);

        speedBlock = findViewById(R.id.speed_block);
        TranslateAnimation speedAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF,
                -0.499f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0);
        speedAnim.setDuration(500);
        speedAnim.setRepeatCount(Animation.INFINITE);
        speedAnim.setInterpolator(new LinearInterpolator());
        speedAnim.setFillBefore(true);
        speedAnim.setFillAfter(true);
        speedBlock.startAnimation(speedAnim);

        birdAnimView.setImageAssetsFolder("transfer/");
        birdAnimView.setAnimation("transfer/birdimage.json");
        birdAnimView.b(true);
        birdAnimView.a();

        handler.sendEmptyMessage(1);
    }

    /**
     * Sets up the 5G scene with two Lottie views, each limited to a frame range: 0 to 106 for the
     * background and 0 to 199 for the fly view. Each view's first run starts 500 ms after setup.
     * Both heights are set to the screen width scaled by 660/750, plus 8 pixels: a 1080 px wide
     * screen gives 950 plus 8, so 958. The speed and time block gets a negative top margin of 85
     * dp, which moves it up by that amount.
     */
    private void start5gAnimation() {
        findViewById(R.id.anim_5g_block).setVisibility(View.VISIBLE);
        findViewById(R.id.normal_anim_block).setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = flyAnim5gView.getLayoutParams();
        ViewGroup.LayoutParams bgLayoutParams = bgAnim5gView.getLayoutParams();
        layoutParams.height = (int) (ScreenUtil.getScreenWidth() * 660f / 750) + 8;
        bgLayoutParams.height = (int) (ScreenUtil.getScreenWidth() * 660f / 750) + 8;
        RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) findViewById(
                R.id.speed_and_time_block).getLayoutParams();
        tvLp.setMargins(ScreenUtil.dip2px(11), -ScreenUtil.dip2px(85), ScreenUtil.dip2px(11), 0);

        bgAnim5gView.setImageAssetsFolder("transfer/");
        bgAnim5gView.setAnimation("transfer/birdflybg1.json");
        bgAnim5gView.setMinAndMaxFrame(0, 106);
        // The first end of the background run sets bgLoopStarted, calls d() 500 ms later and hands
        // a second listener to a(...). If this listener runs again, the flag makes it return.
        bgAnim5gView.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (bgLoopStarted) {
                    return;
                }
                bgLoopStarted = true;
                bgAnim5gView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bgAnim5gView.d();
                    }
                }, 500);
                bgAnim5gView.a(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // From then on each end waits 500 ms, rewinds to frame 0, sets REVERSE
                        // repeat mode, calls a() and schedules d() after a random delay.
                        bgAnim5gView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bgAnim5gView.setMinAndMaxFrame(0, 106);
                                bgAnim5gView.setFrame(0);
                                bgAnim5gView.setRepeatMode(ValueAnimator.REVERSE);
                                bgAnim5gView.a();
                                // Math.random() is in [0, 1), so the delay falls in [1500, 3000)
                                // ms; a draw of 0.4 gives 1.4 times 1500, which is 2100 ms.
                                int r = (int) ((Math.random() + 1) * (Float.valueOf("1.5") * 1000));
                                LogUtil.i("ShiftingActivityV1", "randomTime :  " + r);
                                bgAnim5gView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bgAnim5gView.d();
                                    }
                                }, r);
                            }
                        }, 500);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        bgAnim5gView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgAnim5gView.a();
            }
        }, 500);

        flyAnim5gView.setImageAssetsFolder("transfer/");
        flyAnim5gView.b(false);
        flyAnim5gView.setAnimation("transfer/birdflyanimation.json");
        flyAnim5gView.setMinAndMaxFrame(0, 199);
        // Follows the same two-stage pattern as the background, guarded by flyLoopStarted, but
        // restarts in RESTART mode. Unlike the background, it checks pendingResult first.
        flyAnim5gView.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // In 5G mode the result page waits until the fly animation has ended
                if (pendingResult) {
                    // The flag is cleared before navigating, so a later end cannot open the result
                    // page a second time.
                    pendingResult = false;
                    goToResultPage(finalMsg);
                    return;
                }
                if (flyLoopStarted) {
                    return;
                }
                flyLoopStarted = true;
                flyAnim5gView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flyAnim5gView.d();
                    }
                }, 500);
                flyAnim5gView.a(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        flyAnim5gView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flyAnim5gView.setMinAndMaxFrame(0, 199);
                                flyAnim5gView.setFrame(0);
                                flyAnim5gView.setRepeatMode(ValueAnimator.RESTART);
                                flyAnim5gView.a();
                                // Same random delay as the background, from 1500 up to 3000 ms.
                                int r = (int) ((Math.random() + 1) * (Float.valueOf("1.5") * 1000));
                                LogUtil.i("ShiftingActivityV1", "randomTime :  " + r);
                                flyAnim5gView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        flyAnim5gView.d();
                                    }
                                }, r);
                            }
                        }, 500);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        flyAnim5gView.postDelayed(new Runnable() {
            @Override
            public void run() {
                flyAnim5gView.a();
            }
        }, 500);
    }

    /**
     * Shows the speed divided by 1024 with at most one fraction digit, so 1536 appears as 1.5 next
     * to the KB/S unit. A negative speed leaves the previous text in place. The size argument is
     * not shown.
     */
    private void updateSpeedDisplay(final long speed, long dataSize) {
        UiThreadHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (speed >= 0) {
                    numberFormat.setMaximumFractionDigits(1);
                    speedNumText.setText(numberFormat.format(speed / 1024.0));
                    speedUnitText.setText("KB/S");
                }
            }
        });
    }

    /**
     * Switches the time heading to the time-left string; TRANSFER_DATA_BEGIN calls it for each row
     * that starts while a calculator exists.
     */
    private void showTimeLeftTitle() {
        UiThreadHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                timeTitleText.setText(ShiftingActivityV1.this.getString(R.string.time_left));
            }
        });
    }

    /**
     * Called after a type ends. It switches the heading only when the calculator's total size is
     * zero or less, and it reads timeSpeedCalculator inside the posted runnable after its caller
     * has checked the field.
     */
    private void showTimeLeftTitleIfNoSize() {
        UiThreadHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (timeSpeedCalculator.getTotalSize() <= 0) {
                    timeTitleText.setText(ShiftingActivityV1.this.getString(R.string.time_left));
                }
            }
        });
    }

    /**
     * The branch matters. bgBlock, speedBlock and the tree views are assigned only in
     * startNormalAnimation(), so they are null in 5G mode, and the 5G views are only set up by
     * start5gAnimation().
     */
    private void stopAnimations() {
        if (!is5g) {
            bgBlock.clearAnimation();
            speedBlock.clearAnimation();
            treeImage.clearAnimation();
            treeFrontImage.clearAnimation();
            birdAnimView.clearAnimation();
        } else {
            bgAnim5gView.d();
            flyAnim5gView.d();
        }
    }

    @Override
    public void notifyMessage(Message msg) {
        handler.dispatchMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                // Home and back are swallowed while transferring
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one TransferArgs per data type for startTransfer. When the second argument is true,
     * as onCreate passes it on the new phone, dataList is ignored and a fixed list of video,
     * music, photo, software and WeChat file args is returned in that order, each with
     * setServerArgs(true, false). Otherwise there is one entry per selected item, or an empty list
     * when there are none. Sizes go in as countInfo.size divided by 1024 and cast to int, so
     * 5000000 becomes 4882, and the last flag is true unless the item is auto.
     */
    private List<TransferArgs> buildTransferArgs(List<ShiftDataItem> dataList, boolean isSender) {

        List<TransferArgs> transferList = new ArrayList<>();

        if (isSender) {
            TransferArgs photoArgs = new TransferArgs(UTransferDataType.TRANSFER_PHOTO);
            photoArgs.setServerArgs(true, false);
            TransferArgs videoArgs = new TransferArgs(UTransferDataType.TRANSFER_VIDEO);
            videoArgs.setServerArgs(true, false);
            TransferArgs audioArgs = new TransferArgs(UTransferDataType.TRANSFER_MUSIC);
            audioArgs.setServerArgs(true, false);
            TransferArgs appArgs = new TransferArgs(UTransferDataType.TRANSFER_SOFTWARE);
            appArgs.setServerArgs(true, false);
            TransferArgs wechatArgs = new TransferArgs(UTransferDataType.TRANSFER_WECHAT_FILE);
            wechatArgs.setServerArgs(true, false);

            transferList.add(videoArgs);
            transferList.add(audioArgs);
            transferList.add(photoArgs);
            transferList.add(appArgs);
            transferList.add(wechatArgs);

        } else {
            if (dataList == null || dataList.size() == 0) {
                return transferList;
            }

            for (ShiftDataItem dataItem : dataList) {
                TransferArgs args = new TransferArgs(dataItem.getDataType());

                // Items without groups send only their count and size, with a false first flag and
                // no file list. Grouped items send every file of every group with a true flag.
                if (dataItem.getGroups() == null || dataItem.getGroups().size() == 0) {
                    LogUtil.i("ShiftingActivityV1", "TYPE : " + dataItem.getDataType() + "     NUM : " + dataItem.getCountInfo().num + " Size: " +
                            dataItem.getCountInfo().size / 1024);
                    args.setClientArgs(false, null, dataItem.getCountInfo().num, (int) (dataItem.getCountInfo().size / 1024),
                            !dataItem.isAuto());

                } else {
                    List<DataGroup> groups = dataItem.getGroups();

                    // Only the selected files of each group are transferred
                    ArrayList<TransferFileInfo> fileArr = new ArrayList<>();
                    for (DataGroup group : groups) {
                        for (DataFileEntry entry : group.files) {
                            TransferFileInfo info = new TransferFileInfo();
                            info.mDisplayName = entry.displayName;
                            info.mPath = entry.path;
                            info.mAlias = entry.alias;

                            LogUtil.i("ShiftingActivityV1", "mDisplayName : " + StringUtil.safeString(info.mDisplayName) + "  mPath : " + StringUtil.safeString(info.mPath)
                                    + " mAlias : " + StringUtil.safeString(info.mAlias));
                            fileArr.add(info);
                        }
                    }

                    args.setClientArgs(true, fileArr, dataItem.getCountInfo().num, (int) (dataItem.getCountInfo().size / 1024),
                            !dataItem.isAuto());
                }

                LogUtil.i("ShiftingActivityV1", "TYPE : " + dataItem.getDataType() + "     NUM : " + dataItem.getCountInfo().num + " Size: " + dataItem.getCountInfo()
                        .size / 1024 + " isAuto : " + dataItem.isAuto());

                transferList.add(args);
            }
        }
        return transferList;
    }

    /**
     * Applies one status message from the transfer logic on the UI thread. It always ends by
     * refreshing the speed text, using 0 when the message has no speed argument. The transferring,
     * begin and end cases check itemsByType and the calculator before use, so messages that arrive
     * before any rows exist change only flags, timestamps and the speed text.
     */
    private void handleStatusMsg(TransferStatusMsg msg) {
        LogUtil.i("ShiftingActivityV1", "msg : " + msg.getStatus() + " type : " + msg.getDataType());
        switch (msg.getStatus()) {
            case TRANSFER_INIT_END: {
                if (msg.getDataSummaries() != null) {

                    // The first summaries build the receiver's rows. When rows already exist, as
                    // on the sender, the same summaries only mark refused types.
                    if (transferItems == null || transferItems.size() == 0) {
                        initItemsFromSummaries(msg.getDataSummaries());
                    } else {
                        handleRefusedData(msg.getDataSummaries());
                    }

                    // photoSize and videoSize keep the summary's totalSize unscaled for the timing
                    // reports. The software summary's tag sets autoApp and overrides the intent
                    // value.
                    for (InitDataSummary summary : msg.getDataSummaries()) {
                        switch (summary.dataType) {
                            case DATATYPE_PHOTO:
                                photoSize = summary.totalSize;
                                break;
                            case DATATYPE_VIDEO:
                                videoSize = summary.totalSize;
                                break;
                            case DATATYPE_SOFTWARE:
                                autoApp = summary.tag == 1 ? true : false;
                                LogUtil.i("ShiftingActivityV1", "isAutoApp   :  " + autoApp);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // A calculator that cannot compute real progress gets a bar from 0 to 100 with
                // fake progress; otherwise the bar uses a range of 0 to 10000.
                if (!timeSpeedCalculator.isCalculable()) {
                    progressBar.setMax(100);
                    progressBar.startFakeProgress();
                } else {
                    progressBar.setMax(10000);
                }
                break;
            }
            case TRANSFER_DATA_TRANSFERRING: {
                // Set on every transferring message; onStop reports a leave while it is true.
                transferring = true;

                if (itemsByType != null) {
                    TransferItem item = itemsByType.get(msg.getDataType());
                    if (item != null) {
                        LogUtil.i("ShiftingActivityV1", "TRANSFER_DATA_TRANSFERRING : " + item.dataType + "  currentIndex : "
                                + msg.getCurrentIndex() + " currentSize : " + msg.getCurrentSize());
                        LogUtil.i("ShiftingActivityV1", "TRANSFER_DATA_TRANSFERRINGSIZE : " + msg.getTotalSize());
                        // The row's index, file type and state 2 are copied from the message for
                        // the adapter. The refresh runs directly because this method is already on
                        // the UI thread.
                        item.currentIndex = msg.getCurrentIndex();
                        item.fileType = msg.getFileType();
                        item.state = 2;
                        transferAdapter.notifyDataSetChanged();
                    }
                }

                if (timeSpeedCalculator != null) {
                    if (timeSpeedCalculator.getProgressMode(msg.getDataType()) == 2) {
                        // Progress of this type is counted by size
                        timeSpeedCalculator.updateProgress(msg.getDataType(), msg.getCurrentSize());
                    } else {
                        timeSpeedCalculator.updateProgress(msg.getDataType(), msg.getCurrentIndex());
                    }
                }

                break;
            }
            case TRANSFER_DATA_BEGIN: {

                // Scroll the list to the type that has just started
                if (currentDataType != msg.getDataType() && transferItems != null) {
                    for (int i = 0; i < transferItems.size(); i++) {
                        if (transferItems.get(i).dataType == msg.getDataType()) {
                            LogUtil.i("ShiftingActivityV1", "SET SELECTION : " + msg.getDataType() + "  " + i);
                            final int finalI = i;
                            // setSelection is posted so it runs after the list has processed the
                            // pending data change. The loop stops at the first matching row.
                            transferList.post(new
                                                      Runnable() {

                                                          @Override
                                                          public void run() {
                                                              transferList
                                                                      .setSelection(finalI);

                                                          }
                                                      });
                            break;
                        }
                    }
                }

                // currentDataType is updated even when the type has no row, so a repeated begin
                // for the same type never scrolls again.
                currentDataType = msg.getDataType();
                if (itemsByType != null) {
                    TransferItem item = itemsByType.get(msg.getDataType());
                    if (item != null) {
                        LogUtil.e("ShiftingActivityV1", "DATA_BEGIN : " + item.dataType);
                        item.state = 2;
                        transferAdapter.notifyDataSetChanged();
                        // The calculator is told the type has begun, and the time-left heading is
                        // shown from the first started type on.
                        if (timeSpeedCalculator != null) {
                            timeSpeedCalculator.startType(item.dataType);
                            showTimeLeftTitle();
                        }
                        // Only video and photo record start times, which TRANSFER_DATA_END pairs
                        // with end times.
                        switch (item.dataType) {
                            case TRANSFER_VIDEO:

                                videoStartTime = System.currentTimeMillis();
                                break;
                            case TRANSFER_PHOTO:

                                photoStartTime = System.currentTimeMillis();

                                break;

                            default:
                                break;
                        }
                    }
                }

                break;
            }
            case TRANSFER_DATA_END: {
                if (itemsByType != null) {
                    TransferItem item = itemsByType.get(msg.getDataType());
                    if (item != null) {
                        item.state = 4;
                        LogUtil.e("ShiftingActivityV1", "DATA END : " + item.dataType + "  transfer : " + msg.getTransferNum());
                        transferAdapter.notifyDataSetChanged();
                        switch (item.dataType) {
                            case TRANSFER_VIDEO:

                                videoEndTime = System.currentTimeMillis();
                                long videoTransferElapsed = videoEndTime - videoStartTime;

                                // Connection types 0 and 1 each have their own report id; any
                                // other type sends nothing. The value joins the summary size and
                                // the elapsed ms with a bar, so a size of 2048 and 5000 ms give
                                // 2048|5000.
                                int type = ConnectionManager.getInstance().getConnectionType();
                                switch (type) {
                                    case 0:

                                        StatsReporter.reportWithValue(90923, videoSize + "|" + videoTransferElapsed);
                                        break;
                                    case 1:

                                        StatsReporter.reportWithValue(90922, videoSize + "|" + videoTransferElapsed);
                                        break;
                                }


                                break;
                            case TRANSFER_PHOTO:
                                photoEndTime = System.currentTimeMillis();
                                long photoTransferElapsed = photoEndTime - photoStartTime;

                                // Photos use the same scheme with their own pair of report ids.
                                int connectionType = ConnectionManager.getInstance().getConnectionType();
                                switch (connectionType) {
                                    case 0:

                                        StatsReporter.reportWithValue(90925, photoSize + "|" + photoTransferElapsed);
                                        break;
                                    case 1:

                                        StatsReporter.reportWithValue(90924, photoSize + "|" + photoTransferElapsed);
                                        break;
                                }

                                break;
                            default:

                                break;
                        }
                    }
                    // endType runs whenever rows exist, even if this type has none.
                    // showTimeLeftTitleIfNoSize() may then switch the heading.
                    if (timeSpeedCalculator != null) {
                        timeSpeedCalculator.endType(msg.getDataType());
                        showTimeLeftTitleIfNoSize();
                    }
                }
                break;
            }
            case TRANSFER_ALL_END: {
                transferring = false;
                TransferStateHelper.getInstance(this).onTransferEnd();
                dismissWaitingDialog();
                // totalElapsed must be set here, before goToResultPage, because the result message
                // and buildResultInfo both read it.
                totalElapsed = System.currentTimeMillis() - startTimeMs;
                // In 5G mode navigation is left to the fly animation's end listener, which reads
                // finalMsg and pendingResult; otherwise the result page opens at once.
                if (is5g) {
                    pendingResult = true;
                    finalMsg = msg;
                } else {
                    goToResultPage(msg);
                }

                // Only the receiver in 5G mode reports here, with one id for TRANSFER_SUCC and
                // another for every other result.
                if (msg != null && msg.getFinalResult() == UTransferRes.TRANSFER_SUCC) {
                    if (is5g) {
                        if (!isSender) {
                            StatsReporter.report(91335);
                        }
                    }
                } else if (msg != null && msg.getFinalResult() != UTransferRes.TRANSFER_SUCC) {
                    if (is5g) {
                        if (!isSender) {
                            StatsReporter.report(91336);
                        }
                    }
                }

                // After the transfer ends, the connection manager gets a new UserActionController
                // built on this activity.
                ConnectionManager.getInstance().setActionController(new UserActionController(this));
                break;
            }
            default:
                break;
        }

        // Runs for every status, including those no case above handles.
        updateSpeedDisplay(msg.getTransferSpeedArg() != null ? msg.getTransferSpeedArg().currentSpeed : 0,
                msg.getTransferSpeedArg() != null ? msg.getTransferSpeedArg().currentDataSize : 0);
    }

    /**
     * Maps a data type to its row icon. Null gives the loading phone icon, contact photo shares
     * the contact icon, and any unlisted type gets the unknown icon.
     */
    private int getDataIconRes(UTransferDataType type) {
        int res = R.drawable.loading_phone_on;
        if (type == null) {
            return res;
        }
        switch (type) {
            case TRANSFER_VIDEO:
                res = R.drawable.transmit_icon_video_nor;
                break;
            case TRANSFER_PHOTO:
                res = R.drawable.transmit_icon_photo_nor;
                break;
            case TRANSFER_CONTACT:
            case TRANSFER_CONTACT_PHOTO:
                res = R.drawable.transmit_icon_contact_nor;
                break;
            case TRANSFER_WECHAT_FILE:
                res = R.drawable.transmit_icon_wechat_nor;
                break;
            case TRANSFER_MUSIC:
                res = R.drawable.transmit_icon_music_nor;
                break;
            case TRANSFER_SMS:
                res = R.drawable.transmit_icon_sms_nor;
                break;
            case TRANSFER_SOFTWARE:
                res = R.drawable.transmit_icon_software_nor;
                break;
            case TRANSFER_CALENDAR:
                res = R.drawable.transmit_icon_canlendar_nor;
                break;
            case TRANSFER_CALLLOG:
                res = R.drawable.transmit_icon_calllog_nor;
                break;
            default:
                res = R.drawable.transmit_icon_unknown_nor;
                break;
        }
        return res;
    }

    /**
     * Builds one 6000 ms flight for the bird view: a PointF animation from x = -600 at a random
     * height to the screen's width at another random height, both heights in [0, randomRange). The
     * two points from randomPoint go to PointEvaluator, which the animator uses to compute each
     * intermediate point. Each update writes the point into the view's translation. The end
     * listener queues the next flight unless the activity is finishing, so flights run back to
     * back.
     */
    private ValueAnimator createFlyAnimator(final View target) {
        PointEvaluator evaluator =
                new PointEvaluator(
                        randomPoint(2), randomPoint(1));
        Random random = new Random();
        int y = random.nextInt(randomRange);
        int targetY = random.nextInt(randomRange);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                new PointF(-600, y), new PointF(ScreenUtil.getScreenWidth(), targetY));
        animator.setTarget(target);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();

                target.setTranslationX(point.x);
                target.setTranslationY(point.y);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Start the next flight
                if (!isFinishing()) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.setDuration(6000);
        return animator;
    }

    /**
     * Returns a random point across the screen width.
     *
     * @param type 1 for the lower half of the range, 2 for the whole range
     * @return the random point
     */
    private PointF randomPoint(int type) {
        PointF point = new PointF();
        Random random = new Random();
        point.x = random.nextInt(ScreenUtil.getScreenWidth());
        // randomRange / 2 uses integer division. With a randomRange of 300, type 1 gives y in
        // [150, 300) and type 2 gives y in [0, 300). Any other type leaves y at 0.
        if (type == 1) {
            point.y = random.nextInt(randomRange / 2) + randomRange / 2;
        } else if (type == 2) {
            point.y = random.nextInt(randomRange);
        }
        return point;
    }

    /**
     * Stops the animations, scans the results, opens the next page and finishes this activity.
     * needAddBook is set by contact, SMS, call log or calendar results, or by photo results while
     * PhotoDecodeManager is still decoding; needSoft is set by software results. On the new phone,
     * needAddBook leads to ImportingActivity. Otherwise, software leads to AppRecommendActivity
     * when fast mode is off or apps are auto and to DownloadAppActivity when not, and no software
     * leads to AppRecommendActivity. The other phone always goes to AppRecommendActivity. For
     * example, a new phone with only software results, fast mode on and autoApp false opens
     * DownloadAppActivity.
     */
    private void goToResultPage(TransferStatusMsg msg) {
        stopAnimations();
        int needAddBook = 0;
        boolean needSoft = false;
        LogUtil.i("ShiftingActivityV1", "DEST  : " + msg.getDestPlatform());
        for (TransferResult result : msg.getResult()) {
            UTransferDataType type = result.getDataType();
            if (type == UTransferDataType.TRANSFER_CONTACT || type == UTransferDataType.TRANSFER_SMS
                    || type == UTransferDataType.TRANSFER_CALLLOG
                    || type == UTransferDataType.TRANSFER_CALENDAR) {
                needAddBook = 1;
            } else if (type == UTransferDataType.TRANSFER_SOFTWARE) {
                needSoft = true;
            } else if (type == UTransferDataType.TRANSFER_PHOTO) {
                // Photos still being decoded also need the importing page
                if (PhotoDecodeManager.getInstance().isDecoding()) {
                    LogUtil.e("ShiftingActivityV1", "TRANSFER_PHOTO &&  isDecoding");
                    needAddBook = 1;
                }
            }
        }

        // The totals are written onto the message before it is put into the bundle, so the next
        // page receives them.
        msg.setTotalSizeForUI(totalSize);
        msg.setTotalTimeForUI(totalElapsed);

        // Resets FinishActivity's isCreated preference before the next page starts.
        saveFinishedFlag();
        Intent intent = new Intent();
        if (isNewPhone) {
            if (needAddBook != 0) {
                // The importing path keeps the application's fast mode setting on the message,
                // while the software paths below force it to false or to true.
                msg.setTransferSoftFastMode(TApplication.sTransferSoftFastMode);
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", msg);
                bundle.putBoolean("INTENT_EXTRA_TRANSFER_APP", needSoft);
                bundle.putBoolean("INTENT_EXTRA_IS_AUTO_APP", autoApp);
                bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());

                bundle.putBoolean("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpen);

                intent.putExtras(bundle);
                intent.setClass(this, ImportingActivity.class);
            } else {
                if (needSoft) {
                    LogUtil.i("ShiftingActivityV1", "needSoft\u3000\uff1a\u3000" + needSoft);
                    LogUtil.i("ShiftingActivityV1", "sTransferSoftFastMode\u3000\uff1a\u3000" + TApplication.sTransferSoftFastMode);
                    LogUtil.i("ShiftingActivityV1", "isAutoApp\u3000\uff1a\u3000" + autoApp);
                    if (!TApplication.sTransferSoftFastMode || autoApp) {
                        msg.setTransferSoftFastMode(false);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", msg);
                        bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                        bundle.putBoolean("INTENT_EXTRA_IS_AUTO_APP", autoApp);
                        bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
                        bundle.putBoolean("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpen);
                        intent.putExtras(bundle);
                        intent.setClass(this, AppRecommendActivity.class);
                    } else {
                        msg.setTransferSoftFastMode(true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", msg);
                        bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                        bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
                        bundle.putBoolean("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpen);
                        bundle.putBoolean("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpen);
                        intent.putExtras(bundle);
                        intent.setClass(this, DownloadAppActivity.class);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", msg);
                    bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                    bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
                    bundle.putBoolean("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpen);
                    intent.putExtras(bundle);
                    intent.setClass(this, AppRecommendActivity.class);
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", msg);
            bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
            bundle.putSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO", buildResultInfo());
            bundle.putBoolean("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpen);
            intent.putExtras(bundle);
            intent.setClass(this, AppRecommendActivity.class);
        }

        startActivity(intent);
        // finish() removes this page from the back stack, so pressing back on the next page does
        // not return here.
        overridePendingTransition(R.anim.in_bottom, R.anim.activity_stay);
        finish();
    }

    /**
     * Writes isCreated = false into FinishActivity's preference file. apply() commits
     * asynchronously, and no code here reads the value back.
     */
    private void saveFinishedFlag() {
        SharedPreferences preferences = getSharedPreferences(FinishActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isCreated", false);
        editor.apply();
    }

    /**
     * Packs the 5G flag and the timings for the next page. Every call comes from goToResultPage,
     * which runs only after TRANSFER_ALL_END has set totalElapsed.
     */
    private TransferResultInfo buildResultInfo() {
        TransferResultInfo infor = new TransferResultInfo();
        infor.is5g = is5g;
        infor.elapsedTime = elapsedMs;
        infor.totalTime = totalElapsed;
        return infor;
    }

    /**
     * Returns the display name for a data type, or an empty string for null or any unlisted type.
     * The contact photo case falls into default, which only breaks, so its name is kept.
     */
    private String getDataTypeName(UTransferDataType type) {
        if (type == null) {
            return "";
        }

        String result = "";
        switch (type) {
            case TRANSFER_VIDEO:
                result = getString(R.string.video);
                break;
            case TRANSFER_PHOTO:
                result = getString(R.string.picture);
                break;
            case TRANSFER_CONTACT:
                result = getString(R.string.contact);
                break;
            case TRANSFER_MUSIC:
                result = getString(R.string.music);
                break;
            case TRANSFER_SMS:
                result = getString(R.string.sms);
                break;
            case TRANSFER_CALLLOG:
                result = getString(R.string.callLog);
                break;
            case TRANSFER_CALENDAR:
                result = getString(R.string.cal);
                break;
            case TRANSFER_SOFTWARE:
                result = getString(R.string.software);
                break;
            case TRANSFER_WECHAT_FILE:
                result = getString(R.string.wechat_file);
                break;
            case TRANSFER_CONTACT_PHOTO:
                result = getString(R.string.shift_contact_photo);
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onStart() {

        LogUtil.i("ShiftingActivityV1", "onStart");

        super.onStart();
        if (transferLogic != null) {
            transferLogic.setObserver(this);
        }
    }

    @Override
    protected void onStop() {
        // Nothing is cancelled here; the transfer keeps running while the page is stopped.
        LogUtil.i("ShiftingActivityV1", "onStop");
        // Leaving the page while data is still being transferred
        if (transferring) {
            if (isNewPhone) {
                StatsReporter.report(90233);
            } else {
                StatsReporter.report(90234);
            }
        }
        super.onStop();
    }

    /**
     * Creates a non-cancelable progress dialog that ignores outside touches. If a dialog is
     * already showing, it returns and keeps the existing one.
     */
    private void showWaitingDialog(String msg) {
        LogUtil.i("ShiftingActivityV1", "createWaitingDialog()");
        if (waitingDialog != null && waitingDialog.isShowing()) {
            LogUtil.e("ShiftingActivityV1", "createWaitingDialog() dialog is showing return");
            return;
        }
        waitingDialog = DialogUtils.createProgressDialog(this, msg, true, false, null);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(false);
    }

    /**
     * Skips dismissal while the activity is finishing and when no dialog is showing, so
     * TRANSFER_ALL_END can call it whether or not a dialog exists.
     */
    private void dismissWaitingDialog() {
        LogUtil.i("ShiftingActivityV1", "dismissWaitingDialog");
        if (!this.isFinishing()) {
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i("ShiftingActivityV1", "onDestroy");
        unregisterReceiver(closeDialogReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
