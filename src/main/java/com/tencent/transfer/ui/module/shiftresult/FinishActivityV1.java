/*
 * Shows the result screen after a data transfer and drives the follow-up work on it.
 * processIntentData reads the transfer result from the launching Intent and turns each per-type
 * TransferResult into a FinishItem with a state code, keeping one row per type. It counts rows
 * whose state is not success and styles the header for either success or failure. Results with
 * error code 3 keep their local records, so tapping them can ask for permissions and run a local
 * import through DataImportLogic, whose messages come back through onMessageReceived onto the UI
 * thread. The page also holds a five-star rating row, a comment box, an optional ad and an
 * operation banner that replaces the rating area. A SharedPreferences "isCreated" flag, set on a
 * first create and cleared by navigateToRecommend, sends a later create that finds it still set
 * straight to the recommendation flow.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.ep.commonAD.AdLoader;
import com.tencent.ep.commonAD.AdRequestConfig;
import com.tencent.qqpim.mpermission.mpermission.PermissionRequest;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.device.LogUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.mainpage.MainPageActivity;
import com.tencent.transfer.background.dataimport.ImportMessenger;
import com.tencent.transfer.common.abtest.AbTestManager;
import com.tencent.transfer.common.cloudcmd.business.transferadclickarea.AdClickAreaConfig;
import com.tencent.transfer.common.cloudcmd.business.transferoperate.TransferOperateInfo;
import com.tencent.transfer.common.cloudcmd.business.transferoperate.TransferOperateManager;
import com.tencent.transfer.download.DownloadTaskManager;
import com.tencent.transfer.sdk.access.IDataImportLogic;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferSpeedArg;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.logic.dataimport.DataImportLogic;
import com.tencent.transfer.services.data.record.LocalDataRecord;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaPathUtil;
import com.tencent.transfer.smspermission.DefaultSmsHelper;
import com.tencent.transfer.tool.PathConfig;
import com.tencent.transfer.ui.ChooseActivity;
import com.tencent.transfer.ui.PackActivity;
import com.tencent.transfer.ui.RecommendQQPimActivity;
import com.tencent.transfer.ui.component.NoScrollRecyclerView;
import com.tencent.transfer.ui.module.softdetail.RoundCornerTransformation;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.QQPimAndSecureRecommendActivity;
import com.tencent.transfer.ui.util.UiThreadUtil;
import com.tencent.wscl.wslib.platform.BaseActivity;
import com.tencent.wscl.wslib.platform.StatusBarHelper;
import com.tencent.wscl.wslib.platform.thread.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 迁移结果页
 * 核心功能：展示传输结果，收集用户评分和评论，加载广告和运营位
 */
public class FinishActivityV1 extends BaseActivity implements AdLoader.Listener, ImportMessenger.Observer, TransferOperateManager.OperateListener {

    /**
     * TAG is also the SharedPreferences file name used by checkCreatedFlag and clearCreatedFlag,
     * so renaming it loses any stored isCreated flag.
     */
    public static final String TAG = "FinishActivityV1";
    final String logTag = FinishActivityV1.class.getSimpleName();

    /**
     * Passed to requestDefaultSmsApp; onActivityResult matches on it to either start the SMS
     * import or show the retry dialog.
     */
    private static final int SMS_WRITE_REQUEST_CODE = 1000;
    /**
     * onActivityResult treats this code as the return from restoring the previous default SMS app;
     * RESULT_OK clears smsPermissionGranted and moves on to the recommendation flow.
     */
    private static final int SMS_RESTORE_REQUEST_CODE = 1001;
    
    // 传输结果相关
    private boolean transferSucceeded;
    /**
     * Built by processIntentData and stays null when the Intent carries no status message or no
     * result list. It holds data rows in result order, an optional download card at index 0 and
     * optional type 2 and 3 cards at the end.
     */
    ArrayList<FinishItem> finishItems;
    /**
     * Created only when finishItems is non-empty, so onResume and any other user must null-check
     * it.
     */
    FinishResultAdapter resultAdapter;
    private NoScrollRecyclerView recyclerView;
    private TextView finishTitle;
    private ImageView finishIcon;
    private Button successButton;
    
    // 评分相关
    TextView countText;
    private ImageView star1, star2, star3, star4, star5;
    private TextView titleText;
    /**
     * Hidden by loadOperation whenever a banner is shown, so rating and banner never show
     * together.
     */
    private View scoreLayout; // 评分布局容器
    
    // 评论区域
    EditText commentEdit;
    
    // ad
    CardView adCard;
    AdLoader adLoader;
    AdLoader.AdModel adItem;
    private NetworkChangedReceiver networkReceiver;
    
    // 运营位
    private ImageView operationImage;
    private android.widget.FrameLayout operationContainer;
    private ImageView operationClose;
    /**
     * Once the close button sets this to false, every later loadOperation call, including those
     * from onOperationUpdated, keeps the banner hidden.
     */
    private boolean operationVisible = true; // 运营位是否可见
    
    // 初始化标志
    boolean smsPermissionGranted;
    /**
     * 0 means no star has been tapped; each star handler sets a value from 1 to 5.
     */
    int rating = 0; // 评分值
    /**
     * Read from the Intent; it picks the stats event, decides whether software rows are listed and
     * picks the success title.
     */
    boolean isSender;
    /**
     * Forwarded unchanged in every navigation Intent this page builds.
     */
    private boolean wifiOpenBefore;
    private TransferSpeedArg speedArg;
    
    // 数据传输相关
    private IDataImportLogic dataImporter;
    /**
     * Keyed by data type and filled only from results with error code 3 and a non-null record
     * list; startImport looks up the records to import here.
     */
    private HashMap<UTransferDataType, ArrayList<LocalDataRecord>> localDataRecords;
    
    // UI相关
    private WeakReference<FinishActivityV1> activityRef;
    ImportWaitingDialog waitDialog;
    private com.tencent.transfer.ui.module.shift.ShiftResultInfo shiftInfo;
    
    TransferStatusMsg statusMsg = null;
    /**
     * Set by startImport to the type handed to the importer, so later import handling knows which
     * data is being written.
     */
    UTransferDataType currentDataType = UTransferDataType.TRANSFER_NONE;
    /**
     * Stays -1 until onError stores a code; both ad stats reports include it.
     */
    int errorCode = -1;

    /**
     * The order of steps matters. initViews must run before processIntentData, because the result
     * display writes to finishTitle and finishIcon. processIntentData must run before the AP5G
     * check, because it sets shiftInfo and transferSucceeded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_v1);
        
        StatusBarTint.setStatusBarColor(this, -1);
        StatusBarHelper.setLightMode(this, true);
        
        // If the flag was already set, this starts the recommendation navigation at once, but the
        // rest of onCreate still runs afterwards.
        checkCreatedFlag();
        
        // 初始化UI组件
        initViews();
        
        // 处理传入数据
        Bundle extrasData = getIntent().getExtras();
        if (extrasData != null) {
            // With no extras, shiftInfo, statusMsg and finishItems stay null and the header keeps
            // its layout defaults.
            processIntentData(extrasData);
        }
        ThreadPoolManager.getInstance().execute(new FinishInitTask(this));

        // 清理缓存的数据
        if (PackActivity.selectedItems != null) {
            // Clears the static selection lists of the earlier pages, so a new transfer starts
            // with nothing selected.
            PackActivity.selectedItems.clear();
        }
        if (com.tencent.transfer.apps.mainpage.ui.view.MainPageView.selectedItems != null) {
            com.tencent.transfer.apps.mainpage.ui.view.MainPageView.selectedItems.clear();
        }
        
        // AP5G迁移流程
        if (null != shiftInfo) {
            // The AP5G dialog needs all four conditions: a shiftInfo from the Intent, the AP5G
            // flag, a successful result with no failed rows, and the dialog's own shouldShow
            // check.
            if (shiftInfo.isAp5G) {
                if (transferSucceeded) {
                    if (com.tencent.transfer.apps.ap5G.ui.Ap5GResultDialog.shouldShow(shiftInfo)) {
                        showAp5GDialog();
                    }
                }
            }
        }
        ThreadPoolManager.getInstance().execute(new FinishDeferredTask(this));

        // 加载广告
        if (TApplication.adEnabled) {
            // The network receiver is registered only when ads are enabled; onDestroy unregisters
            // it only if it was created.
            registerNetworkReceiver();
            AdRequestConfig adRequest = new AdRequestConfig.Builder()
                    .positionId(72001015)
                    .adCount(10)
                    .loadMode(AdRequestConfig.LoadMode.REALTIME)
                    .build();
            adLoader = new AdLoader(adRequest, this);
            adLoader.setClickArea(AdClickAreaConfig.getClickArea());
            // The experiment tag is set only for users in AbTestManager group TEST_A.
            if (AbTestManager.getInstance().getGroup() == AbTestManager.Group.TEST_A) {
                adLoader.setExperiment("exp_transfer_finish_ui_A");
            }
            adLoader.load();
            // This report reads errorCode, which is still -1 here unless onError has already run.
            com.tencent.transfer.stats.StatsReporter.report(91537, isSender + ";" + errorCode);
            LogUtil.i(logTag, "loadAD");
        }
        
        // 设置监听器
        initListeners();
        // Paired with removeListener in onDestroy, so banner updates stop reaching a destroyed
        // page.
        TransferOperateManager.getInstance().addListener(this);
        
        // 加载运营位
        loadOperation();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        // 标题相关
        finishTitle = findViewById(R.id.finish_title);
        finishIcon = findViewById(R.id.finish_icon);

        // 评分相关
        countText = findViewById(R.id.tv_text_count);
        star1 = findViewById(R.id.iv_star1);
        star2 = findViewById(R.id.iv_star2);
        star3 = findViewById(R.id.iv_star3);
        star4 = findViewById(R.id.iv_star4);
        star5 = findViewById(R.id.iv_star5);
        titleText = findViewById(R.id.tv_title);
        scoreLayout = findViewById(R.id.cl_score);
        
        // 评论相关
        commentEdit = findViewById(R.id.et_comment);
        
        // 按钮
        successButton = findViewById(R.id.finish_btn_succ);
        // All three buttons share one FinishClickListener. The clickListener field initializer
        // runs when the object is constructed, so the field is already non-null here.
        successButton.setOnClickListener(clickListener);
        findViewById(R.id.finish_btn_fail).setOnClickListener(clickListener);
        findViewById(R.id.finish_download).setOnClickListener(clickListener);
        
        // ad
        adCard = findViewById(R.id.cv_ad_content);
        
        // 运营位
        operationImage = findViewById(R.id.iv_operation);
        operationContainer = findViewById(R.id.fl_operation_container);
        operationClose = findViewById(R.id.iv_operation_close);
        
        // WeakReference
        activityRef = new WeakReference<>(this);
    }
    
    /**
     * 初始化监听器
     */
    private void initListeners() {
        // 评论监听器
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        
        // 评分点击监听器
        star1.setOnClickListener(this::rateOneStar);
        // Each star has its own handler. The handler sets rating and repaints all five stars,
        // filling those up to and including the tapped one.
        star2.setOnClickListener(this::rateTwoStars);
        star3.setOnClickListener(this::rateThreeStars);
        star4.setOnClickListener(this::rateFourStars);
        star5.setOnClickListener(this::rateFiveStars);
    }

    /**
     * 评分：1星
     */
    private void rateOneStar(View view) {
        // Ratings 1 and 2 show countText and an apologetic title. Ratings 3 to 5 hide countText
        // and show a thank-you title.
        rating = 1;
        countText.setVisibility(View.VISIBLE);
        titleText.setText("非常抱歉让您感到不满");
        star1.setImageResource(R.drawable.star);
        star2.setImageResource(R.drawable.star_gray);
        star3.setImageResource(R.drawable.star_gray);
        star4.setImageResource(R.drawable.star_gray);
        star5.setImageResource(R.drawable.star_gray);
    }
    
    /**
     * 评分：2星
     */
    private void rateTwoStars(View view) {
        rating = 2;
        countText.setVisibility(View.VISIBLE);
        titleText.setText("非常抱歉让您感到不满");
        star1.setImageResource(R.drawable.star);
        star2.setImageResource(R.drawable.star);
        star3.setImageResource(R.drawable.star_gray);
        star4.setImageResource(R.drawable.star_gray);
        star5.setImageResource(R.drawable.star_gray);
    }
    
    /**
     * 评分：3星
     */
    private void rateThreeStars(View view) {
        rating = 3;
        // From three stars up, countText is hidden again, so a change from a low to a high rating
        // removes it.
        countText.setVisibility(View.GONE);
        titleText.setText("感谢您的支持和鼓励");
        star1.setImageResource(R.drawable.star);
        star2.setImageResource(R.drawable.star);
        star3.setImageResource(R.drawable.star);
        star4.setImageResource(R.drawable.star_gray);
        star5.setImageResource(R.drawable.star_gray);
    }
    
    /**
     * 评分：4星
     */
    private void rateFourStars(View view) {
        rating = 4;
        countText.setVisibility(View.GONE);
        titleText.setText("感谢您的支持和鼓励");
        star1.setImageResource(R.drawable.star);
        star2.setImageResource(R.drawable.star);
        star3.setImageResource(R.drawable.star);
        star4.setImageResource(R.drawable.star);
        star5.setImageResource(R.drawable.star_gray);
    }
    
    /**
     * 评分：5星
     */
    private void rateFiveStars(View view) {
        rating = 5;
        countText.setVisibility(View.GONE);
        titleText.setText("感谢您的支持和鼓励");
        star1.setImageResource(R.drawable.star);
        star2.setImageResource(R.drawable.star);
        star3.setImageResource(R.drawable.star);
        star4.setImageResource(R.drawable.star);
        star5.setImageResource(R.drawable.star);
    }
    
    /**
     * 处理Intent数据
     * @param extras Intent携带的数据
     */
    private void processIntentData(Bundle extras) {
        // Both flags default to false when the extra is missing.
        isSender = extras.getBoolean("INTENT_EXTRA_IS_SENDER", false);
        wifiOpenBefore = extras.getBoolean("INTENT_EXTRA_IS_WIFI_OPEN", false);
        LogUtil.i(logTag, "isWifiOpenBefore : " + wifiOpenBefore);

        // May be null if the extra is absent; the AP5G check and the navigation Intents null-check
        // it.
        shiftInfo = (com.tencent.transfer.ui.module.shift.ShiftResultInfo) extras.getSerializable("INTENT_EXTRA_TRANSFER_TO_RESULT_INFO");
        
        // 打点统计
        if (isSender) {
            com.tencent.transfer.stats.StatsReporter.report(90698);
        } else {
            com.tencent.transfer.stats.StatsReporter.report(90702);
        }

        // 获取传输结果
        Serializable tmpStatus = extras.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
        // If the extra is missing or null, the whole result section below is skipped. finishItems
        // stays null and neither showFailedResult nor showSuccessResult runs.
        statusMsg = (TransferStatusMsg) tmpStatus;
        if (statusMsg != null) {
            speedArg = statusMsg.getTransferSpeedArg();
            localDataRecords = new HashMap<>();
            
            // 处理传输结果
            List<TransferResult> list = statusMsg.getResult();
            // errCount counts listed rows whose state is anything but success. It decides between
            // the failure and success header and is shown in the failure title.
            int errCount = 0;
            if (list != null) {
                // finishItems is created only when the result list is non-null; a null list leaves
                // it null and shows no result header.
                finishItems = new ArrayList<>(list.size());
                for (TransferResult r : list) {
                    LogUtil.i(logTag, "type : " + r.getDataType() + " result : " + r.getResult() + "  errorcode : " + r.getErrorCode() + " succ : " + r.getSuccNum() + " all : " + r.getAll() + " add : " + r.getAddNum() + "  update : " + r.getUpdateNum() + " result : " + r.getRepeatNum());

                    FinishItem item = new FinishItem();
                    
                    // 设置结果状态
                    if (r.getResult() == UTransferRes.TRANSFER_REFUSED) {
                        // State codes: 0 success, 1 failed, 2 waiting for local import, 3 refused
                        // (with its refusedCode), 4 cancelled. Any other result value sets no
                        // state here.
                        item.refusedCode = r.getRefusedCode();
                        item.resultState = 3; // 拒绝
                    } else if (r.getResult() == UTransferRes.TRANSFER_FAILED) {
                        item.resultState = 1; // 失败
                    } else if (r.getResult() == UTransferRes.TRANSFER_SUCC) {
                        item.resultState = 0; // 成功
                    } else if (r.getResult() == UTransferRes.TRANSFER_CANCEL) {
                        item.resultState = 4; // 取消
                    }

                    // 保存需要在本机导入的数据记录
                    if (r.getErrorCode() == 3) {
                        // Error code 3 overrides whatever state was set above with 2. Records are
                        // stored only when non-null, so a row can be in state 2 with nothing in
                        // localDataRecords, and startImport then logs and returns.
                        if (r.getLocalDataRecord() != null) {
                            LogUtil.i(logTag, "type : " + r.getDataType() + " record size : " + r.getLocalDataRecord().size());
                            // put happens before the type switch and the duplicate check. A later
                            // result of the same type replaces the stored list, and an unsupported
                            // type that is skipped below still leaves its records in the map.
                            localDataRecords.put(r.getDataType(), (ArrayList) r.getLocalDataRecord());
                        }
                        item.resultState = 2; // 待导入
                        item.needAction = true;
                    }

                    // 设置数据类型和计数
                    switch (r.getDataType()) {
                        case TRANSFER_CONTACT:
                            // Shown count is successes plus repeats; for example 120 succeeded and
                            // 5 repeated gives 125.
                            item.count = r.getSuccNum() + r.getRepeatNum();
                            item.dataType = UTransferDataType.TRANSFER_CONTACT;
                            break;
                            
                        case TRANSFER_SMS:
                            item.count = r.getSuccNum() + r.getRepeatNum();
                            item.dataType = UTransferDataType.TRANSFER_SMS;
                            break;
                            
                        case TRANSFER_CALLLOG:
                            item.count = r.getSuccNum() + r.getRepeatNum();
                            item.dataType = UTransferDataType.TRANSFER_CALLLOG;
                            break;
                            
                        case TRANSFER_CALENDAR:
                            item.count = r.getSuccNum() + r.getRepeatNum();
                            item.dataType = UTransferDataType.TRANSFER_CALENDAR;
                            break;
                            
                        case TRANSFER_MUSIC:
                            item.count = r.getSuccNum() + r.getRepeatNum();
                            item.dataType = UTransferDataType.TRANSFER_MUSIC;
                            break;
                            
                        case TRANSFER_PHOTO:
                            item.count = r.getSuccNum() + r.getRepeatNum();
                            item.dataType = UTransferDataType.TRANSFER_PHOTO;
                            break;
                            
                        case TRANSFER_VIDEO:
                            item.count = r.getSuccNum() + r.getRepeatNum();
                            item.dataType = UTransferDataType.TRANSFER_VIDEO;
                            break;
                            
                        case TRANSFER_SOFTWARE:
                            if (isSender) { // 只显示发送方的软件传输结果
                                // For the sender, software rows show getAll, the total count,
                                // rather than successes plus repeats.
                                item.count = r.getAll();
                                item.dataType = UTransferDataType.TRANSFER_SOFTWARE;
                            } else {
                                if (r.getResult() == UTransferRes.TRANSFER_REFUSED) {
                                    // Receiver-side software results are never listed, and a
                                    // refusal is not counted in errCount.
                                    // 忽略接收方的拒绝
                                }
                                continue;
                            }
                            break;
                            
                        case TRANSFER_WECHAT_FILE:
                            item.count = r.getSuccNum() + r.getRepeatNum();
                            item.dataType = UTransferDataType.TRANSFER_WECHAT_FILE;
                            break;
                            
                        case TRANSFER_UNKNOWN:
                            // Unknown-type rows are listed without setting a count.
                            item.dataType = UTransferDataType.TRANSFER_UNKNOWN;
                            break;
                            
                        default:
                            // Skipped types never reach the duplicate check, so they are neither
                            // listed nor counted in errCount.
                            continue; // 跳过不支持的类型
                    }
                    
                    // 检查是否已存在该类型记录
                    boolean existed = false;
                    // Linear scan by data type; the first result of a type is the one that is
                    // listed.
                    for (FinishItem i : finishItems) {
                        if (i.dataType == item.dataType) {
                            existed = true;
                            break;
                        }
                    }
                    
                    if (!existed) {
                        finishItems.add(item);
                        // Only states 1, 2, 3 and 4 raise errCount, and only for the first item
                        // of each data type. A duplicate type is neither listed nor counted.
                        if (item.resultState == 4 || item.resultState == 3 || item.resultState == 2 || item.resultState == 1) {
                            errCount++; // 增加错误计数
                        }
                    }
                }
                
                // 存在下载任务时在顶部添加下载卡片
                if (DownloadTaskManager.getInstance().getDownloadingCount() > 0 || DownloadTaskManager.getInstance().getWaitingCount() > 0) {
                    // The download card is inserted at index 0 when any download is running or
                    // waiting. It is added after errCount is final, so it never affects the result
                    // header.
                    FinishItem downloadCard = new FinishItem();
                    downloadCard.dataItem = false;
                    downloadCard.cardType = 1;
                    downloadCard.needAction = true;
                    finishItems.add(0, downloadCard);
                }
                
                // 添加第二类附加卡片
                if (SecondExtraCard.shouldShow()) {
                    // Extra cards are appended after the data rows and are not data items, so they
                    // are not counted as errors either.
                    FinishItem secondCard = new FinishItem();
                    secondCard.dataItem = false;
                    secondCard.cardType = 2;
                    secondCard.needAction = true;
                    finishItems.add(secondCard);
                }
                
                // 添加第三类附加卡片
                if (ThirdExtraCard.shouldShow()) {
                    FinishItem thirdCard = new FinishItem();
                    thirdCard.dataItem = false;
                    thirdCard.cardType = 3;
                    thirdCard.needAction = true;
                    finishItems.add(thirdCard);
                }
                
                // 设置适配器
                if (finishItems.size() != 0) {
                    // With an empty list, no adapter is made and recyclerView is never looked up,
                    // so it stays null.
                    resultAdapter = new FinishResultAdapter(this, finishItems, isSender);
                    recyclerView = findViewById(R.id.finish_recyclerview);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                    recyclerView.setAdapter(resultAdapter);
                    
                    // 存在待导入数据时设置点击监听
                    if (localDataRecords != null && localDataRecords.size() > 0) {
                        // Row clicks are wired only when at least one type has records to import
                        // locally.
                        resultAdapter.setOnItemClickListener(new FinishItemClickListener(this));
                    }
                }
                
                // 显示结果
                if (errCount > 0) {
                    // Example: contacts succeeded, SMS failed and photos wait for import, which
                    // gives errCount 2 and a failure title formatted with 2.
                    showFailedResult(errCount);
                    transferSucceeded = false;
                } else {
                    transferSucceeded = true;
                    // FROM_CHOOSE is read only on the success path; it selects the receive-style
                    // title.
                    boolean fromChoose = extras.getBoolean("FROM_CHOOSE", false);
                    showSuccessResult(fromChoose);
                }
            }
        }
    }
    
    /**
     * 检查 isCreated 标识位：已置位时清除并跳转推荐页，否则置位
     */
    private void checkCreatedFlag() {
        // A true flag means an earlier create set it and navigateToRecommend never cleared it.
        // This run then clears it, resets smsPermissionGranted and navigates on. Otherwise it sets
        // the flag for later runs.
        SharedPreferences pref = getSharedPreferences(TAG, MODE_PRIVATE);
        boolean isCreated = pref.getBoolean("isCreated", false);
        SharedPreferences.Editor editor = pref.edit();
        
        if (isCreated) {
            editor.putBoolean("isCreated", false);
            smsPermissionGranted = false;
            navigateToRecommend();
        } else {
            editor.putBoolean("isCreated", true);
        }
        
        editor.apply();
    }
    
    /**
     * 清除持久化存储标识位
     */
    private void clearCreatedFlag() {
        // Called at the end of navigateToRecommend, so any path that leaves through it resets the
        // flag.
        SharedPreferences pref = getSharedPreferences(TAG, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isCreated", false);
        editor.apply();
    }

    // 点击事件处理
    private View.OnClickListener clickListener = new FinishClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Re-binds every row on return, so the adapter shows any change in item state since the
        // page was last visible.
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // 取消运营位观察者
        TransferOperateManager.getInstance().removeListener(this);
        if (networkReceiver != null) {
            // Unregisters through the same SdkGlobals.context-based LocalBroadcastManager used in
            // registerNetworkReceiver, which is needed to match the registration.
            LocalBroadcastManager.getInstance(SdkGlobals.context).unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 保存Bitmap图片
     * @param bitmap 要保存的图片
     * @return 是否保存成功
     */
    private boolean saveBitmap(Bitmap bitmap) {
        // A null bitmap returns false without touching the file system.
        if (bitmap == null) {
            return false;
        }
        
        boolean success = false;
        String folder = MediaPathUtil.getSaveDir();
        File file = new File(folder);
        
        if (!file.exists()) {
            // mkdir creates only the last directory level of the save path.
            file.mkdir();
        }
        
        // The file name is the current time in milliseconds plus ".jpg", which keeps names
        // distinct across saves.
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(file, fileName);
        
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 60. The returned flag is the compress result; an IOException from the
            // stream instead returns false.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the new file, so it shows up in galleries.
            SdkGlobals.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        
        return success;
    }

    /**
     * 显示AP5G迁移弹窗
     */
    private void showAp5GDialog() {
        com.tencent.transfer.apps.ap5G.ui.Ap5GResultDialog shiftDialog = new com.tencent.transfer.apps.ap5G.ui.Ap5GResultDialog(this);
        if (shiftInfo != null) {
            // setResultInfo runs only with a non-null shiftInfo, which the onCreate caller already
            // ensures.
            shiftDialog.setResultInfo(shiftInfo);
        }
        com.tencent.transfer.stats.StatsReporter.report(91329);

        // The listener gets both this page and the dialog, so it can act on either when the user
        // responds.
        shiftDialog.setListener(new Ap5GDialogListener(this, shiftDialog));
        shiftDialog.show();
    }

    /**
     * 显示失败结果
     * @param errCount 错误数量
     */
    private void showFailedResult(int errCount) {
        // errCount is formatted into the title.
        finishTitle.setText(SdkGlobals.context.getString(R.string.str_transfer_N_data_fail, errCount));
        finishTitle.setTextColor(Color.WHITE);
        
        // Failure shows only the fail button; showSuccessResult does the reverse, so exactly one
        // of the two is visible.
        findViewById(R.id.finish_btn_succ).setVisibility(View.GONE);
        findViewById(R.id.finish_btn_fail).setVisibility(View.VISIBLE);
        
        findViewById(R.id.title_block).setBackgroundColor(0xFFFFA34B);
        ((ImageView) findViewById(R.id.bg_img)).setImageResource(R.drawable.result_title_bg_fail);
        finishIcon.setBackgroundResource(R.drawable.bigundonexxhdpi);
    }

    /**
     * 显示成功结果
     * @param fromChoose 是否从选择页面跳转
     */
    private void showSuccessResult(boolean fromChoose) {
        // Receivers, and senders coming from the choose page, get the receive title and send
        // message 1 to ChooseActivity's handler when that handler exists.
        if (fromChoose || !isSender) {
            finishTitle.setText(R.string.str_transfer_succ_all_receive);
            
            Handler handler = ChooseActivity.getHandler();
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        } else {
            finishTitle.setText(R.string.str_transfer_succ_all);
        }
        
        finishTitle.setTextColor(Color.BLACK);
        findViewById(R.id.finish_btn_succ).setVisibility(View.VISIBLE);
        findViewById(R.id.finish_btn_fail).setVisibility(View.GONE);
        
        findViewById(R.id.title_block).setBackgroundColor(0xFFF7F7F9);
        ((ImageView) findViewById(R.id.bg_img)).setImageResource(R.drawable.city);
        finishIcon.setBackgroundResource(R.drawable.bigdone);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and routes to the recommendation or main page.
        navigateToRecommend();
    }
    
    /**
     * 跳转到推荐页面
     */
    final void navigateToRecommend() {
        // If either recommend flag is on, it opens the combined recommendation page. Otherwise it
        // checks the second condition, where only the installed-package check can still be true,
        // and returns to the main page when it holds. Failing both, it opens the QQPim
        // recommendation page.
        if (com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend.QQPimAndSecureRecommendConfig.isQQPimRecommendEnabled() || com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend.QQPimAndSecureRecommendConfig.isSecureRecommendEnabled()) {
            // 跳转到QQ同步和安全中心推荐页
            Intent intent = new Intent(FinishActivityV1.this, QQPimAndSecureRecommendActivity.class);
            // Every destination gets the same three extras: AP5G flag, transfer success and the
            // earlier Wi-Fi state.
            intent.putExtra("INTENT_EXTRA_AP_5G", shiftInfo != null && shiftInfo.isAp5G);
            intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", transferSucceeded);
            intent.putExtra("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpenBefore);
            startActivity(intent);
        } else if (com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend.QQPimAndSecureRecommendConfig.isQQPimRecommendEnabled() || com.tencent.transfer.services.app.AppUtil.isInstalled("com.tencent.qqpim")) {
            // 已安装QQ同步或不需要推荐，返回主页
            returnToMainPage();
        } else {
            // 跳转到QQ同步推荐页
            Intent intent = new Intent(FinishActivityV1.this, RecommendQQPimActivity.class);
            intent.putExtra("INTENT_EXTRA_AP_5G", shiftInfo != null && shiftInfo.isAp5G);
            intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", transferSucceeded);
            intent.putExtra("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpenBefore);
            startActivity(intent);
        }
        
        // 清除created标志
        clearCreatedFlag();
    }

    /**
     * 返回主页
     */
    private void returnToMainPage() {
        // Only this branch finishes the activity itself; the two recommendation branches just
        // start the next page.
        Intent intent = new Intent(this, MainPageActivity.class);
        intent.putExtra("INTENT_EXTRA_AP_5G", shiftInfo != null && shiftInfo.isAp5G);
        intent.putExtra("INTENT_EXTRA_FROM_TRANSFER_SUCC", transferSucceeded);
        intent.putExtra("INTENT_EXTRA_IS_WIFI_OPEN", wifiOpenBefore);
        LogUtil.i(logTag, "return2MainPage : " + wifiOpenBefore);
        startActivity(intent);
        finish();
    }

    /**
     * 请求导入所需权限
     * @param dataType 数据类型
     */
    private void requestPermissions(final UTransferDataType dataType) {
        // Types not listed below keep an empty array, and the request is still issued with no
        // permissions. SMS asks only for READ_SMS, and write access comes through the
        // default-SMS-app request in checkSmsPermission.
        String[] permissions = new String[0];
        
        switch (dataType) {
            case TRANSFER_CONTACT:
                permissions = new String[]{
                    Manifest.permission.READ_CONTACTS, 
                    Manifest.permission.WRITE_CONTACTS
                };
                break;
            case TRANSFER_SMS:
                permissions = new String[]{
                    Manifest.permission.READ_SMS
                };
                break;
            case TRANSFER_CALLLOG:
                permissions = new String[]{
                    Manifest.permission.WRITE_CALL_LOG, 
                    Manifest.permission.READ_CALL_LOG
                };
                break;
            case TRANSFER_CALENDAR:
                permissions = new String[]{
                    Manifest.permission.WRITE_CALENDAR, 
                    Manifest.permission.READ_CALENDAR
                };
                break;
            default:
                break;
        }
        
        // 使用权限工具类申请权限
        new PermissionRequest.Builder()
            .with(this)
            .permissions(permissions)
            .callback(new ImportPermissionCallback(this, dataType))
            .build().request();
    }
    
    /**
     * 开始导入数据
     * @param dataType 数据类型
     */
    private void startImport(UTransferDataType dataType) {
        // With no stored records for the type, this logs and returns before any importer is
        // created or any task is posted.
        ArrayList<LocalDataRecord> localDataRecord = localDataRecords.get(dataType);
        if (localDataRecord == null) {
            LogUtil.i(logTag, "localDataRecords == null");
            return;
        }
        
        LogUtil.i(logTag, "localDataRecords size : " + localDataRecord.size());

        // 创建导入对象
        if (null == dataImporter) {
            // The importer is created once and reused for each later import on this page.
            dataImporter = new DataImportLogic();
        }
        
        // 初始化导入对象，并把要导入的数据传递进去
        dataImporter.setObserver(this);
        // The observer is set before the import starts, so every message from the importer reaches
        // onMessageReceived.
        dataImporter.startImport(localDataRecord);
        
        currentDataType = dataType;
        
        // 导入开始后的后续处理
        postImportTask(dataType);
    }
    
    /**
     * 执行导入开始后的任务
     * @param dataType 数据类型
     */
    private void postImportTask(final UTransferDataType dataType) {
        // Posts the start-of-import UI work through UiThreadUtil with the data type.
        UiThreadUtil.post(new ImportStartTask(this, dataType));
    }
    
    @Override
    public void onMessageReceived(Message msg) {
        // Importer messages may arrive off the main thread, so all handling is moved onto the UI
        // thread.
        FinishActivityV1.this.runOnUiThread(new ImportMessageTask(this, msg));
    }
    
    /**
     * 处理传输状态
     * @param status 传输状态
     */
    private void onTransferStatus(TransferStatusMsg status) {
        // Only progress and all-end statuses are acted on; every other status is ignored.
        switch (status.getStatus()) {
            case TRANSFER_DATA_TRANSFERRING:
                LogUtil.v(logTag, status.getCurrentIndex() + "/" + status.getTotalIndex());
                // Each progress update posts its own task carrying the current/total indices in
                // status.
                UiThreadUtil.post(new ImportProgressTask(this, status));
                break;
                
            case TRANSFER_ALL_END:
                onAllTransferEnd();
                break;

            default:
                break;
        }
    }
    
    /**
     * 所有传输结束的处理
     */
    private void onAllTransferEnd() {
        // End-of-import work is posted to the UI thread through ImportEndTask.
        UiThreadUtil.post(new ImportEndTask(this));
    }
    
    /**
     * 关闭等待对话框
     */
    final void dismissWaitDialog() {
        try {
            FinishActivityV1 activity = activityRef.get();
            // Dismisses only when the activity is alive and the dialog is actually showing; any
            // exception is logged rather than thrown.
            if (activity != null && !activity.isFinishing() 
                    && !activity.isDestroyed() && waitDialog != null 
                    && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(logTag, "Error dismissing dialog", e);
        }
    }
    
    /**
     * 显示短信写入权限提示对话框
     */
    final void showSmsWriteHint() {
        // SmsWriteHintListener handles the settings and cancel buttons of this hint.
        DialogUtil.createDialog(this, "短信写入提示", null,
                "需要你在接下来的对话框中选择“确定”（或“允许”、“是”），以确保在新手机上写入短信，写入完毕后将还原",
                0, "去设置", "取消", new SmsWriteHintListener(this),
                null, false, false, Gravity.CENTER).show();
    }
    
    /**
     * 检查默认短信应用权限
     */
    final void checkSmsPermission() {
        // On devices where DefaultSmsHelper reports no support, nothing happens and no SMS import
        // starts. If this app is already the default, import starts at once; otherwise the role
        // request returns through onActivityResult with code 1000.
        if (DefaultSmsHelper.isSupported(this)) {
            if (DefaultSmsHelper.isDefaultSmsApp(this)) {
                startImport(UTransferDataType.TRANSFER_SMS);
            } else {
                DefaultSmsHelper.requestDefaultSmsApp(this, SMS_WRITE_REQUEST_CODE);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SMS_WRITE_REQUEST_CODE) { // 短信写入
            // Result codes other than cancelled or OK are ignored for both request codes.
            if (resultCode == Activity.RESULT_CANCELED) {
                DialogUtil.createDialog(this, "短信写入提示", null,
                        "当前无法恢复短信，需要你在接下来的对话框中选择“确定”（或“允许”、“是”）",
                        0, "去设置", "取消", new SmsWriteRetryListener(this),
                        null, false, false, Gravity.CENTER).show();
            } else if (resultCode == Activity.RESULT_OK) {
                // Records the granted role before importing, so later steps know the default SMS
                // app must be restored.
                smsPermissionGranted = true;
                startImport(UTransferDataType.TRANSFER_SMS);
            }
        } else if (requestCode == SMS_RESTORE_REQUEST_CODE) { // 短信恢复
            if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the restore shows the restore dialog again through
                // SmsRestoreRetryListener.
                DialogUtil.createDialog(this, "恢复短信设置提示", null,
                        "短信已经写入完毕，为了正常使用短信功能，请恢复之前的默认短信授权",
                        0, "去设置", "取消", new SmsRestoreRetryListener(this),
                        null, false, false, Gravity.CENTER).show();
            } else if (resultCode == Activity.RESULT_OK) {
                smsPermissionGranted = false;
                navigateToRecommend();
            }
        }
    }

    /**
     * 显示短信恢复设置对话框
     */
    final void showSmsRestoreDialog() {
        // isFinishing is checked both before building the dialog and again before showing it.
        if (isFinishing()) {
            return;
        }
        
        Dialog dialog = DialogUtil.createDialog(this, "恢复短信设置提示", null,
                "短信已经写入完毕，为了正常使用短信功能，请恢复之前的默认短信授权",
                0, "去设置", "取消", new SmsRestoreHintListener(this),
                null, false, false, Gravity.CENTER);
        
        if (!isFinishing()) {
            dialog.show();
        }
    }
    
    /**
     * 清理缓存目录下的文件
     */
    final void cleanTempFiles() {
        // The list returned by listFiles is discarded, so any work happens inside TempFileFilter's
        // accept calls for each entry.
        new File(PathConfig.tempDir).listFiles(new TempFileFilter(this));
    }
    
    @Override
    public void onError(int code, String msg) {
        LogUtil.i(logTag, "onError error code : " + code + " , msg : " + msg);
        // The report carries the previous errorCode, which is -1 on the first error, and only then
        // is the new code stored.
        com.tencent.transfer.stats.StatsReporter.report(91538, code + ";" + msg + ";" + isSender + ";" + errorCode);
        errorCode = code;
    }

    @Override
    public void onAdLoaded(List<AdLoader.AdModel> list) {
        LogUtil.i(logTag, "adLoaded");
        // An empty ad list posts nothing; otherwise AdLoadedTask shows the ads on the UI thread.
        if (list.size() > 0) {
            UiThreadUtil.post(new AdLoadedTask(this, list));
        }
    }

    /**
     * 注册网络状态变化的接收器
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangedReceiver(this);
        // Listens for local "NETWORK_CHANGED" broadcasts sent through LocalBroadcastManager on
        // SdkGlobals.context.
        LocalBroadcastManager.getInstance(SdkGlobals.context).registerReceiver(networkReceiver, new IntentFilter("NETWORK_CHANGED"));
    }
    
    /**
     * 加载运营位
     */
    private void loadOperation() {
        // Called from onCreate, from the close button and from onOperationUpdated, and it rebinds
        // both click listeners on each call. A null banner or a closed state hides the container
        // and stops.
        TransferOperateInfo bannerInfo = TransferOperateManager.getInstance().getOperateInfo();
        if (bannerInfo == null || !operationVisible) {
            operationContainer.setVisibility(View.GONE);
            return;
        }
        // The display is reported each time a banner is bound, including rebinds after updates.
        TransferOperateManager.getInstance().report(91552, bannerInfo);
        // 显示运营位
        operationContainer.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.GONE);
        
        // 使用Glide加载图片
        com.bumptech.glide.Glide.with(this)
                .load(bannerInfo.imageUrl)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .f()
                        .b(new RoundCornerTransformation(SdkGlobals.context, 8)))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(200))
                .into(operationImage);
        
        // 关闭按钮点击事件
        operationClose.setOnClickListener(this::onOperationClose);
        
        // 运营位点击事件
        operationImage.setOnClickListener(v -> {
           // The lambda captures the bannerInfo of this call; a later loadOperation replaces the
           // listener with one for the new info.
           onOperationClick(bannerInfo, v);
        });
    }
    
    /**
     * 关闭运营位
     * @param v 关闭按钮视图
     */
    private void onOperationClose(View v) {
        // Setting the flag first makes the following loadOperation take its hide branch.
        operationVisible = false;
        loadOperation();
    }
    
    /**
     * 运营位点击
     * @param v 运营位视图
     */
    private void onOperationClick(TransferOperateInfo bannerInfo, View v) {
        // TransferOperateManager handles the click with the banner info and this activity as
        // context.
        TransferOperateManager.getInstance().handleClick(bannerInfo, this);
    }
    
    @Override
    public void onOperationUpdated() {
        // Each update re-reads the banner info, so the banner may appear, change or hide unless
        // the user has closed it.
        loadOperation();
    }

}
